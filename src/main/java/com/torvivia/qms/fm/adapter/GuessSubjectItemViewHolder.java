/*
 * Caches the cover, title, author and two count views of one story row in
 * GuessSubjectHeaderAdapter, so rebinding a recycled row skips findViewById.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GuessSubjectItemViewHolder {
	public ImageView image;
    public TextView title;
    public TextView author;
    public TextView likeCount;
    public TextView commentCount;

    final GuessSubjectHeaderAdapter owner;

    public GuessSubjectItemViewHolder(GuessSubjectHeaderAdapter guessSubjectHeaderAdapter) {
        this.owner = guessSubjectHeaderAdapter;
    }
}
