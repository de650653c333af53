/*
 * Describes a story cover entry as a table row: the story id and type, title, cover URI, a sort
 * time kept as text, music id, author name and comment count.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table()
public class CoverInfo implements Item {
	@Column(type = "INTEGER")
	public int storyId;
	@Column(type = "INTEGER")
	public int type;
	@Column(type = "TEXT")
	public String storyTitle;
	@Column(type = "TEXT")
	public String storyCoverUri;
	@Column(type = "TEXT")
	public String sortTime;
	@Column(type = "INTEGER")
	public int musicId;
	@Column(type = "TEXT")
	public String authorName;
	@Column(type = "INTEGER")
	public int commentsCount;
}
