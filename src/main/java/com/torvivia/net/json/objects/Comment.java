/*
 * Holds one comment on a story, with flat fields declared as table columns and nested objects for
 * the author and the quoted comment.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table()
public class Comment implements Item {
	@Column(type = "INTEGER")
	public int commentId;
	@Column(type = "TEXT")
	public String content;
	@Column(type = "TEXT")
	public String createTime;
	@Column(type = "TEXT")
	public String nickname;
	@Column(type = "INTEGER")
	public int storyId;
	@Column(type = "TEXT")
	public String faceUri;
	public UserInfo user;
	public ReferenceComment refcomment;
}
