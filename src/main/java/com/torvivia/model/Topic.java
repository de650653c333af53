/*
 * One topic: id, title, summary, cover URL, a count, a status and its story ids.
 */
package com.torvivia.model;

import com.torvivia.net.collection.Item;

import java.util.ArrayList;

public class Topic implements Item {
	public int id;
	public String title;
	public String summary;
	public String coverUrl;
	public int count;
	public ArrayList<Integer> storyIds;
	public int status;
}
