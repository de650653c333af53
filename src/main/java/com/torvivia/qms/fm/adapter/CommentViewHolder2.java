/*
 * Holds the five child views of one comment row, found once when the row is inflated, together
 * with the CommentAdapter2 that created it.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder2 {
	public TextView nickname;
	public TextView content;
	public ImageView genderIcon;
	public ImageView avatar;
	public ImageView vipIcon;

	final CommentAdapter2 owner;

	public CommentViewHolder2(CommentAdapter2 commentAdapter2) {
		this.owner = commentAdapter2;
	}
}
