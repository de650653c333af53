package com.torvivia.qms.fm.adapter;

import android.widget.TextView;

/**
 * Holds the date label of a header_chapter_group row; ChapterListAdapter stores the holder as that
 * row's tag.
 */
public class HeaderViewHolder {
    final ChapterListAdapter adapter;

    public HeaderViewHolder(ChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView label;
}
