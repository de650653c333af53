/*
 * Wraps a single integer id as an Item and provides a no-argument constructor.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class IdHolder implements Item{
	public int id;
	public IdHolder() {		
	}
}
