/*
 * Receives the notification count holder, and only when the count is positive.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.IdHolder;

public interface MessageCountCallback {
    void onMessageCountLoaded(IdHolder messageCount);
}
