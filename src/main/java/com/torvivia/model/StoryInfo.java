/*
 * Adds a head story or topic to the inherited page of story ids: its id, title, subtitle, summary
 * and image URL.
 */
package com.torvivia.model;

/**
 * A home section (hot, latest, recommended topic): its head story or topic, and the story list
 * the list tasks later fill into it under the same key.
 */
public class StoryInfo extends StoryList {
	public int storyId;
	public String title;
	public String subtitle;
	public String summary;
	public String imageUrl;
}
