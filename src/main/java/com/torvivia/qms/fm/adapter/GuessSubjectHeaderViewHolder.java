/*
 * Keeps the image and title views of one header row for reuse, along with the GuessSubjectAdapter
 * that created it.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GuessSubjectHeaderViewHolder {
	public ImageView image;
    public TextView title;

    final GuessSubjectAdapter owner;

    public GuessSubjectHeaderViewHolder(GuessSubjectAdapter guessSubjectAdapter) {
        this.owner = guessSubjectAdapter;
    }
}
