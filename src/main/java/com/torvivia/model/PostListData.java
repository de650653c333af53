/*
 * Holds a user's posts as one ReplyItem list with the PageInfo of the page loaded.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.reply.ReplyItem;

import java.util.ArrayList;

/**
 * The forum posts a user created or joined, page by page.
 */
public class PostListData implements Item {
	public PageInfo pageInfo;
	public ArrayList<ReplyItem> items;
}
