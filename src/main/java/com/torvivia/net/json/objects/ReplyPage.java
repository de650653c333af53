/*
 * Pairs one page of replies, typed only as Item, with its PageInfo.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

public class ReplyPage implements Item {
	public ItemList<Item> replies;
	public PageInfo page;

}
