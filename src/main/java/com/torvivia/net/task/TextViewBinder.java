/*
 * Receives TextViewBindTask's upPostReply outcome together with its entry and TextView.
 */
package com.torvivia.net.task;

import android.widget.TextView;

import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.reply.Entry;

public interface TextViewBinder {
    public void bind(ApiError info, Entry item, TextView txv);
}
