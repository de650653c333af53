/*
 * Holds one saved favourite as plain public fields with no logic. It covers the story, its author
 * and cover, content links, like counts, the attached music with its links, and when the favourite
 * was added. Callers set and read every value directly.
 */
package com.torvivia.database.model;

import com.torvivia.net.collection.Item;

/**
 * One row of the favourite_story table of FavouriteStoryContentProvider; each field holds the
 * column of the same name in snake case (addDate is adddate, id is _id).
 */
public class FavouriteStory implements Item {
	public int id;
	public int storyId;
	public String storyTitle;
	public String storyUser;
	public String userCoverUri;
	public int userGender;
	public String storyDate;
	public String storyCoverUri;
	public String storyContentUri;
	public int userLikeCount;
	public int syncLikeCount;
	public int musicId;
	public String musicName;
	public String musicArtist;
	public String musicAlbum;
	public String musicAlbumCoverUri;
	public String musicHighUri;
	public String musicLowUri;
	public String musicLrcUri;
	public int delLikeStory;
	public long addDate;
}
