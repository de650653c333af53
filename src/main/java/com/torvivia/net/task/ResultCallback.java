/*
 * Callback for a post list load; onLoaded carries a ReplyItemList page.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.ReplyItemList;

public interface ResultCallback {

	public void onLoaded(ReplyItemList result);
}
