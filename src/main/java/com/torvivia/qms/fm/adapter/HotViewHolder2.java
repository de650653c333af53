/*
 * Caches a hot-list row's cover, title, author and two count views for both of HotAdapter's
 * layouts.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class HotViewHolder2 {
    public ImageView image;
    public TextView title;
    public TextView author;
    public TextView viewCount;
    public TextView likeCount;
    final HotAdapter owner;

    public HotViewHolder2(HotAdapter adapter) {
        owner = adapter;
    }
}
