/*
 * A mutable bean of two values. storyId is a boxed Integer, so unlike the int ids elsewhere it is
 * null until set.
 */
package com.torvivia.model;

/**
 * A row of the grouped latest-story list: the story id and the title of its group.
 */
public class StoryItem2 {
	private Integer storyId;
	private String title;

	public Integer getStoryId() {
		return storyId;
	}

	public void setStoryId(Integer storyId) {
		this.storyId = storyId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
