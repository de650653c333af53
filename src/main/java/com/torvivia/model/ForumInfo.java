/*
 * One forum of the index: its id, name, description and icon URL.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;

public class ForumInfo implements Item {
	public int forumId;
	public String name;
	public String description;
	public String iconUrl;
}
