/*
 * Forwards a tap on a plain comment's reply button to CommentActivity.replyTo. It passes the
 * nickname, comment id and text captured when the row was bound, and logs the tap first.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.util.Logger;

class ReplyButtonClickListener implements View.OnClickListener {
	ReplyButtonClickListener(final CommentAdapter adapter, final String userName,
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
		Logger.logWarning("BWCore", "onClick: reply_comment");
		adapter.activity.replyTo(userName, commentId, content);
	}
}
