/*
 * Caches the views of the item_expand_story layout that StoryListAdapter2 uses for position 0. It
 * has no toggle fields because that row's binding sets up no toggle, and it is stored as the row's
 * tag.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivia.qms.fm.view.CustomTextView;

public class StoryViewHolder2 {
    final StoryListAdapter2 adapter;

    public StoryViewHolder2(StoryListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public ImageView cover;
    public TextView title;
    public TextView subtitle;
    public CustomTextView summary;
    public TextView author;
    public LinearLayout chapterContainer;
}
