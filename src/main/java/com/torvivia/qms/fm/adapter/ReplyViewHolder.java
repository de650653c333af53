/*
 * Caches the child views of one reply row for CommentAdapter, including refTextView, which shows
 * the quoted comment. It is kept as the row view's tag.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ReplyViewHolder {
	public ReplyViewHolder(
			CommentAdapter adapter) {
		this.adapter = adapter;
	}

	final CommentAdapter adapter;
	public ImageView avatarView;
	public ImageView badgeView;
	public TextView nicknameView;
	public TextView contentView;
	public ImageView ownMarkView;
	public Button replyButton;
	public TextView refTextView;

}
