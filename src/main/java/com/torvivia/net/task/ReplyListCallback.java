/*
 * Receives a reply list page once ReplyListTask has loaded it.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.EntryList;

public interface ReplyListCallback {
	public void onReplyList(EntryList result);
}
