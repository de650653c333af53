/*
 * Receives the ItemRef result of a post creation request.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.ItemRef;

public interface StringQueryCallback {

	public void onResult(ItemRef response);
}
