/*
 * Holds one story row's cover, progress bar, title, subtitle, state icon and click area, so
 * StoryListAdapter can rebind a recycled row without repeated findViewById lookups.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StoryViewHolder {

    public ImageView cover;
    public ProgressBar progress;
    public TextView title;
    public TextView subtitle;
    public ImageView stateIcon;
    public LinearLayout clickArea;

    final StoryListAdapter owner;

    public StoryViewHolder(StoryListAdapter owner) {
        this.owner = owner;
    }
}
