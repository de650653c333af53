package com.torvivia.net.task;

import com.torvivia.net.json.objects.reply.EntryDetail;

/**
 * Called on the UI thread, only when an EntryDetail was loaded, so never with null.
 */
public interface DetailCallback {
    public void onLoaded(EntryDetail detail);
}
