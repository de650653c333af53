/*
 * Holds the cover, title, author, read-count and favorite-count views of a SubjectAdapter story
 * row, so a recycled view is refilled without new lookups.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SubjectItemHolder {

    public ImageView cover;
    public TextView title;
    public TextView author;
	public TextView readCount;
	public TextView favoriteCount;

    final SubjectAdapter owner;

    public SubjectItemHolder(SubjectAdapter owner) {
        this.owner = owner;
    }
}
