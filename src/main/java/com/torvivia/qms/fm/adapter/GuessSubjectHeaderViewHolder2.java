/*
 * Caches the image and title views of the position-0 header row built by
 * GuessSubjectHeaderAdapter, together with that adapter.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GuessSubjectHeaderViewHolder2 {
	public ImageView image;
    public TextView title;

    final GuessSubjectHeaderAdapter owner;

    public GuessSubjectHeaderViewHolder2(GuessSubjectHeaderAdapter guessSubjectHeaderAdapter) {
        this.owner = guessSubjectHeaderAdapter;
    }
}
