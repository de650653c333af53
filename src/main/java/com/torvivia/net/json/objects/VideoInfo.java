/*
 * Describes one video by its id, URL and title.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class VideoInfo implements Item {
	public int id;
	public String url;
	public String title;

}
