/*
 * Warns the user while a comment is too long. Each text change is measured with
 * StringUtil.getGbkWidth, and a toast appears when the width exceeds 200.
 */
package com.torvivia.qms.fm.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.torvivia.qms.fm.util.StringUtil;

class CommentTextWatcher implements TextWatcher {

	final CommentActivity activity;

	CommentTextWatcher(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int len = StringUtil.getGbkWidth(s.toString());
		// The text is not cut or blocked, so the toast repeats on every change while the width
		// stays above 200.
		if (len > 200) {
			Toast.makeText(activity,
					activity.resources.getString(2131296506),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void afterTextChanged(Editable s) {

	}

}
