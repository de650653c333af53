/*
 * Reply item record. Among these reply records it is the only one that also implements
 * Serializable, so it can go through Java object serialization.
 */
package com.torvivia.net.json.objects.reply;

import com.torvivia.net.json.objects.UserInfo;

import java.io.Serializable;

public class ReplyItem implements com.torvivia.net.collection.Item, Serializable {
	public int index;
	public String name;
	public String url;
	public String cover;
	public int count;
	public int total;
	public UserInfo owner;
	public String summary;

}
