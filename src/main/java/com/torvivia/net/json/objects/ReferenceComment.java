/*
 * Holds the comment quoted by another comment: its id, text, author nickname and user id.
 */
package com.torvivia.net.json.objects;

import com.torvivia.net.collection.Item;

public class ReferenceComment implements Item {
	public int id;
	public String content;
	public String nickname;
	public int userId;
}
