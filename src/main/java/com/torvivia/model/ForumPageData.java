/*
 * Holds one forum page as two separate ReplyItem lists, pinned and ordinary, with the page's
 * PageInfo.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.reply.ReplyItem;

import java.util.ArrayList;

/**
 * One page of a forum: its pinned posts and its posts.
 */
public class ForumPageData implements Item {
	public PageInfo pageInfo;
	public ArrayList<ReplyItem> topPosts;
	public ArrayList<ReplyItem> posts;
}
