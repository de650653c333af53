/*
 * Holds a favourited story as a table row: the collecting user and story ids, a download state,
 * story and album covers, the favourite time, and the music, lyric and content URIs.
 */
package com.torvivia.net.json.objects;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;
import com.torvivia.net.collection.Item;

@Table()
public class FavoriteInfo implements Item {
	@Column(type = "INTEGER")
	public int collectorUserId;
	@Column(type = "INTEGER")
	public int storyId;
	@Column(type = "INTEGER")
	public int downState;
	@Column(type = "TEXT")
	public String storyTitle;
	@Column(type = "TEXT")
	public String storyCoverUri;
	@Column(type = "TEXT")
	public String albumCoverUri;
	@Column(type = "TEXT")
	public String favoriteTime;
	@Column(type = "TEXT")
	public String musicName;
	@Column(type = "INTEGER")
	public int musicId;
	@Column(type = "TEXT")
	public String musicHighUri;
	@Column(type = "TEXT")
	public String musicLowUri;
	@Column(type = "TEXT")
	public String lyricUri;
	@Column(type = "TEXT")
	public String storyContentUri;
	public String author;
	public int likeCount;
	public int commentCount;
}
