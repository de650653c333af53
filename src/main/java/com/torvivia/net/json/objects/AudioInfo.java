/*
 * Describes one audio track by id, name and URL, with a playable flag and a looping flag that
 * starts false.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class AudioInfo implements Item {
	public int id;
	public String name;
	public String url;
	public boolean playable;
	public boolean looping = false;
}
