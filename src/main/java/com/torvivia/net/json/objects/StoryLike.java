/*
 * Stores a like count for one story as a table row of two INTEGER columns.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table()
public class StoryLike implements Item {
	@Column(type = "INTEGER")
	public int storyId;
	@Column(type = "INTEGER")
	public int likeCount;
}
