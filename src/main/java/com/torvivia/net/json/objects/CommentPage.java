/*
 * Pairs one page of Comment records with its PageInfo paging details.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

public class CommentPage implements Item {
	public ItemList<Comment> comments;
	public PageInfo page;

}
