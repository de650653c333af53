/*
 * Keeps the cover, title, author and two count views of one RecommendSubjectAdapter row, so the
 * adapter can refill a recycled view without searching it again.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RecommendSubjectViewHolder {
	public ImageView image;
    public TextView title;
    public TextView author;
    public TextView likeCount;
    public TextView commentCount;

    final RecommendSubjectAdapter owner;

    public RecommendSubjectViewHolder(RecommendSubjectAdapter recommendSubjectAdapter) {
        this.owner = recommendSubjectAdapter;
    }
}
