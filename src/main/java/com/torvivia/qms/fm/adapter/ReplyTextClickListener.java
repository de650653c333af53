/*
 * Passes the nickname, comment id and text captured for a reply row to CommentActivity.replyTo
 * when its reply button is tapped. Unlike ReplyButtonClickListener, it logs nothing.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

class ReplyTextClickListener implements View.OnClickListener {
	ReplyTextClickListener(final CommentAdapter adapter, final String userName,
			final int commentId, final String content) {
		this.adapter = adapter;
		this.userName = userName;
		this.commentId = commentId;
		this.content = content;

	}

	final String userName;
	final String content;
	final int commentId;
	final CommentAdapter adapter;

	@Override
	public void onClick(View v) {

		adapter.activity.replyTo(userName, commentId, content);

	}
}
