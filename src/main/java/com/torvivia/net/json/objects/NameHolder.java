/*
 * Wraps a single name string as an Item and provides a no-argument constructor.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class NameHolder implements Item {
	public String name;
	
	public NameHolder() {		
	}
}
