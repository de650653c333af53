package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.ItemList;

/**
 * Notified once a like-list load has finished.
 */
public interface ResultCallback {

	public void onLoaded(ItemList result);
}
