package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the four views of an item_hot row for HotStoryAdapter and is stored as that row's tag.
 */
public class HotViewHolder {
    final HotStoryAdapter adapter;

    public HotViewHolder(HotStoryAdapter adapter) {
        this.adapter = adapter;
    }

    public ImageView cover;
    public TextView title;
    public TextView author;
    public TextView repostCount;
}
