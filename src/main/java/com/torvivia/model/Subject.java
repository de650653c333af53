/*
 * Describes a subject and keeps its stories as ids only, resolved through the data store by id.
 * pageInfo and storyIds stay null until something fills them.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.PageInfo;

import java.util.ArrayList;

/**
 * A subject (a themed set of stories) and, once loaded, its story ids with their paging info.
 */
public class Subject implements Item {
	public int id;
	public String name;
	public String subtitle;
	public String description;
	public String imageUrl;
	public PageInfo pageInfo;
	public ArrayList<Integer> storyIds;
}
