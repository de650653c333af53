/*
 * Updates WriteCommentActivity's remaining-count view as 200 minus the text's
 * StringUtil.getGbkWidth on each change.
 */
package com.torvivia.qms.fm.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class WriteCommentTextWatcher implements TextWatcher {
	final WriteCommentActivity activity;
	
	WriteCommentTextWatcher(WriteCommentActivity act) {
		activity = act;
	}
	
	@Override
	public void afterTextChanged(Editable e) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = StringUtil.getGbkWidth(s.toString());
		// Example: width 150 shows 50 and 200 shows 0; at 201 or more the view keeps its last
		// value and a toast is shown, but the text itself is not cut.
		if (length <= 200) {
			activity.commentCountView.setText(String.valueOf(200 - length));
		} else {
			// 超过最大字数
			ToastUtil.showToastRes(activity,
					R.string.m_err_submit_comment);
		}
	}
}
