/*
 * Holds the image, title, author, like count and comment count views of one story row, together
 * with the GuessSubjectAdapter that created it.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GuessSubjectViewHolder {
	public ImageView image;
    public TextView title;
    public TextView author;
    public TextView likeCount;
    public TextView commentCount;

    final GuessSubjectAdapter owner;

    public GuessSubjectViewHolder(GuessSubjectAdapter guessSubjectAdapter) {
        this.owner = guessSubjectAdapter;
    }
}
