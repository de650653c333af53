/*
 * Points the BbsBodyActivity reply box at an existing reply. It focuses replyInput, shows a hint
 * prefixed with the target's name, sets isReplyingToReply and stores replyIndex as replyTargetId.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;

class ReplyHintClickListener implements View.OnClickListener {

	final BbsBodyActivity activity;
	private String replyTo;
	private int replyIndex;

	public ReplyHintClickListener(BbsBodyActivity activity, String replyTo,
			int replyIndex) {
		this.activity = activity;
		this.replyTo = replyTo;
		this.replyIndex = replyIndex;
	}

	@Override
	public void onClick(View v) {
		activity.replyInput.requestFocus();
		activity.replyInput.setHint("回复:" + replyTo);
		activity.isReplyingToReply = true;
		activity.replyTargetId = replyIndex;
	}

}
