package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.ReplyItem;

/**
 * Called on the UI thread, only when a ReplyItem was loaded, so never with null.
 */
public interface DetailCallback {
    public void onLoaded(ReplyItem detail);
}
