/*
 * Keeps the five child views of one TagCategoryAdapter row. The large and small layouts both fill
 * the same fields.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TagCategoryViewHolder {
	public ImageView image;
    public TextView title;
    public TextView author;
    public TextView likeCount;
    public TextView commentCount;

    final TagCategoryAdapter owner;

    public TagCategoryViewHolder(TagCategoryAdapter tagCategoryAdapter) {
        this.owner = tagCategoryAdapter;
    }
}
