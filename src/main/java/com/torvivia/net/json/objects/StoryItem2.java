/*
 * Adds a story's detail fields to StoryItem: content URL, type, tags as strings, counts, times,
 * like and top flags, author and music. Times stay as the strings received. hasLiked is an int
 * while hasTop is a boolean.
 */
package com.torvivia.net.json.objects;

import java.util.ArrayList;

/**
 * A story as the story and list parsers read it. Title, summary, cover (image_uri), like, read
 * and comment counts are the StoryItem fields.
 */
public class StoryItem2 extends StoryItem {
	public String contentUrl;
	public int typeId;
	public ArrayList<String> tags;
	public int topCount;
	public int repostCount;
	public int characterCount;
	public String createTime;
	public String favouriteTime;
	public String releaseTime;
	public String sortTime;
	public int hasLiked;
	public int userLikeCount;
	public int storyCount;
	public int backside;
	public boolean hasTop;
	public int duration;
	public UserInfo user;
	public SectionInfo music;
}
