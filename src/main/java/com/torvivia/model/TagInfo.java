/*
 * Describes one tag and carries its two story lists separately, latest and hottest, each null
 * until loaded.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;

/**
 * A story tag (category) and, once loaded, its latest and hottest story lists.
 */
public class TagInfo implements Item {
	public int tagId;
	public String name;
	public String description;
	public String imageUrl;
	public StoryList latestData;
	public StoryList hottestData;
}
