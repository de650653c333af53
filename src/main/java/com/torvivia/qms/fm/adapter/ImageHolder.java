/*
 * Holds one ImageView for an AdListAdapter row, plus its owning adapter.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;

public class ImageHolder {
    public ImageView image;
    final AdListAdapter owner;

    public ImageHolder(AdListAdapter adapter) {
        owner = adapter;
    }
}
