/*
 * Paged reply: an ApiError header, an ItemList of Notify records and the PageInfo that describes
 * the page.
 */
package com.torvivia.net.json.objects.reply;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.PageInfo;

public class PagedResult implements Item {
	public ApiError header;
	public ItemList<Notify> pages;
	public PageInfo info;
}
