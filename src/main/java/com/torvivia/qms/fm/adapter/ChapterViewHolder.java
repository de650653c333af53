/*
 * Caches the four views of an item_hot story row for ChapterListAdapter. The holder is stored as
 * the row's tag, so a recycled row skips findViewById.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ChapterViewHolder {
    final ChapterListAdapter adapter;

    public ChapterViewHolder(ChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    public ImageView cover;
    public TextView title;
    public TextView author;
    public TextView repostCount;
}
