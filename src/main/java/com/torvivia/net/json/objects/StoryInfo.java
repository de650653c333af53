/*
 * Links a story to its music and category as a table row of three INTEGER ids.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table()
public class StoryInfo implements Item {
	@Column(type = "INTEGER")
	public int storyId;
	@Column(type = "INTEGER")
	public int musicId;
	@Column(type = "INTEGER")
	public int categoryId;
}
