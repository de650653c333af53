/*
 * Base of StoryList: a PageInfo and an ArrayList of Integer story ids, both null until set.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.PageInfo;

import java.util.ArrayList;

/**
 * A page of story ids with its paging info. The stories themselves are kept in the data store
 * by id.
 */
public class TagData implements Item {
	public PageInfo pageInfo;
	public ArrayList<Integer> storyIds;
}
