/*
 * Holds the topic section's head fields together with the paged Topic list. pageInfo and topics
 * belong to the list pages, not to the head.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.PageInfo;

import java.util.ArrayList;

/**
 * The latest topic section: its head (title, image) and the topics of the topic list pages.
 */
public class TopicInfo implements Item {
	public int id;
	public String title;
	public String subtitle;
	public String summary;
	public String imageUrl;
	public PageInfo pageInfo;
	public ArrayList<Topic> topics;
}
