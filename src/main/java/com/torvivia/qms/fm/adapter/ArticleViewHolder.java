/*
 * Caches the six views of one article row, found once when the row is inflated. owner is the
 * adapter that created it.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArticleViewHolder {
    public ImageView cover;
    public TextView title;
    public TextView author;
    public TextView forwardCount;
    public TextView headerText;
    public LinearLayout divider;
    final ArticleAdapter owner;

    public ArticleViewHolder(ArticleAdapter adapter) {
        owner = adapter;
    }
}
