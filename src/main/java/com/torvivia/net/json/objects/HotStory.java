/*
 * Holds one story entry with its counts, title, release time, cover and author details, and every
 * field carries @Column even though the class has no @Table annotation.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.net.collection.Item;

public class HotStory implements Item {
	@Column(type = "INTEGER")
	public int id;
	@Column(type = "TEXT")
	public int commentCount;
	@Column(type = "TEXT")
	public String title;
	@Column(type = "TEXT")
	public String releaseTime;
	@Column(type = "TEXT")
	public int readCount;
	@Column(type = "TEXT")
	public String authorFaceuri;
	@Column(type = "INTEGER")
	public int authorId;
	@Column(type = "TEXT")
	public String authorNickName;
	@Column(type = "TEXT")
	public String coverUrl;
	@Column(type = "TEXT")
	public int likeCount;

}
