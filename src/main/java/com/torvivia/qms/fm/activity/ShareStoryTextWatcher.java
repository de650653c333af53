/*
 * Keeps ShareStoryActivity's word-count view showing maxLength minus the text's
 * StringUtil.getGbkWidth, updated on every change.
 */
package com.torvivia.qms.fm.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvivia.qms.fm.util.StringUtil;

class ShareStoryTextWatcher implements TextWatcher {
	final ShareStoryActivity activity;

	ShareStoryTextWatcher(ShareStoryActivity act) {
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
		// There is no clamp: with maxLength 100, a width of 30 shows 70 and a width of 105 shows
		// -5.
		activity.wordCountView.setText(String.valueOf(activity.maxLength - length));
	}
}
