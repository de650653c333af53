/*
 * Describes one image by id, full-size URL and thumbnail URL.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class ImageInfo implements Item{
	public int id;
	public String url;
	public String thumbUrl;
}
