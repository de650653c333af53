/*
 * Wraps the cover pager's stories in one ItemList so they travel as a single Item.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.StoryItem;

/**
 * The home cover: the stories shown in the cover pager.
 */
public class CoverInfo implements Item {
	public ItemList<StoryItem> items;
}
