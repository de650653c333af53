/*
 * Holds one story entry under a category as a table row with story and music ids, title, name,
 * summary, cover and category id.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table()
public class HomeStory implements Item {
	@Column(type = "INTEGER")
	public int storyId;
	@Column(type = "INTEGER")
	public int musicId;
	@Column(type = "TEXT")
	public String title;
	@Column(type = "TEXT")
	public String name;
	@Column(type = "TEXT")
	public String summary;
	@Column(type = "TEXT")
	public String topicCover;
	@Column(type = "INTEGER")
	public int categoryId;
	public String createTime;

}
