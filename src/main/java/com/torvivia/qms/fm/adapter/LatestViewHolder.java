/*
 * Caches the cover, title and author views of a LatestAdapter story row.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LatestViewHolder {
    public ImageView image;
    public TextView title;
    public TextView author;
    final LatestAdapter adapter;

    public LatestViewHolder(LatestAdapter adapterParam) {
        adapter = adapterParam;
    }
}
