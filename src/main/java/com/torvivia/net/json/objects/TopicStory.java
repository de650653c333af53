/*
 * Holds one story within a subject as a table row: the story, subject and music ids, cover, play
 * and comment counts, title, summary and author.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table()
public class TopicStory implements Item {
	@Column(type = "INTEGER")
	public int storyId;
	@Column(type = "INTEGER")
	public int subjectId;
	@Column(type = "INTEGER")
	public int musicId;
	@Column(type = "TEXT")
	public String topicCover;
	@Column(type = "INTEGER")
	public int play;
	@Column(type = "INTEGER")
	public int comments;
	@Column(type = "TEXT")
	public String title;
	@Column(type = "TEXT")
	public String summary;
	@Column(type = "TEXT")
	public String author;
}
