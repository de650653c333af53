/*
 * Caches the child views of one plain-comment row so CommentAdapter can rebind a recycled row
 * without finding the views again. It is stored as the row view's tag.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CommentViewHolder { 
	public CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter; 
	}

	final CommentAdapter adapter;
	public ImageView avatarView; 
	public ImageView badgeView; 
	public TextView nicknameView;
	public TextView contentView;    
	public ImageView ownMarkView;
	public Button replyButton;
}
