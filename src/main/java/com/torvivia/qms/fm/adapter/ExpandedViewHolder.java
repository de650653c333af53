/*
 * Caches the views of an item_collapse_story row, which StoryListAdapter2 uses for every position
 * after the first. The holder is stored as the row's tag, and getView inflates a fresh row when a
 * recycled view has none.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivia.qms.fm.view.CustomTextView;

public class ExpandedViewHolder  {
    final StoryListAdapter2 adapter;

    public ExpandedViewHolder(StoryListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public ImageView cover;
    public TextView title;
    public TextView subtitle;
    public CustomTextView summary;
    public TextView author;
    public TextView toggleText;
    public LinearLayout toggleButton;
    public LinearLayout chapterContainer;
}
