/*
 * Holds one story as a table row with story, author and music ids, title, cover, comment and like
 * counts and the music name, and authorName has no @Column, so it is not declared as a column.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table
public class TaStoryInfo implements Item {
	@Column(type = "INTEGER")
	public int storyId;
	@Column(type = "INTEGER")
	public int authorId;
	@Column(type = "INTEGER")
	public int musicId;
	@Column(type = "TEXT")
	public String storyTitle;
	@Column(type = "TEXT")
	public String storyCoverUri;
	@Column(type = "INTEGER")
	public int commentsCount;
	@Column(type = "INTEGER")
	public int likeCount;
	@Column(type = "TEXT")
	public String musicName;
	public String authorName;
}
