/*
 * One reply entry: its author, an attached Detail, a label, width, height, integer key and a
 * selection flag.
 */
package com.torvivia.net.json.objects.reply;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.UserInfo;

public class Entry implements Item {

	public UserInfo author;
	public Detail detail;
	public String label ;
	public int width ;
	public int height;
	public int key;
	public boolean selected;
}
