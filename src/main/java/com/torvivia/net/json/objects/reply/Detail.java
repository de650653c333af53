/*
 * Reply record holding a user, a message text and an integer code.
 */
package com.torvivia.net.json.objects.reply;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.UserInfo;

public class Detail implements Item {
	public UserInfo user;
	public String message;
	public int code;

}
