/*
 * Pairs one page of Ad records with the PageInfo that describes the paging.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

public class AdPage implements Item {
	public ItemList<Ad> ads;
	public PageInfo page;
}
