/*
 * Caches the six views of a StoryAdapter notification row. iconImage and altTitleText take turns
 * being visible.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class StoryViewHolder3 {
    public ImageView coverImage;
    public ImageView iconImage;
    public TextView titleText;
    public TextView bodyText;
    public TextView footerText;
    public TextView altTitleText;

    final StoryAdapter owner;

    public StoryViewHolder3(StoryAdapter adapter) {
        this.owner = adapter;
    }
}
