/*
 * Holds one notification. refFirstId and refSecondId are boxed Integers, so either can stay null,
 * unlike notifyId.
 */
package com.torvivia.net.json.objects.reply;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.UserInfo;

/**
 * One message of the notification list (PagedResultParser). ref_id "a,b" is kept whole in refId
 * and split into refFirstId and refSecondId.
 */
public class Notify implements Item {
	public int notifyId;
	public String content;
	public String refId;
	public Integer refFirstId;
	public Integer refSecondId;
	public String refType;
	public String refTitle;
	public String createTime;
	public String refImageUri;
	public UserInfo fromUser;
}
