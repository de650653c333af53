package com.torvivia.net.collection;

/**
 * Item 
 * <br><br>
 */
public interface Item {
	
}
