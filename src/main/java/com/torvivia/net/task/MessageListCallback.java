/*
 * Receives one page of notifications; called only when loading succeeded.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.PagedResult;

public interface MessageListCallback {
    void onMessagesLoaded(PagedResult messages);
}
