/*
 * Updates the remaining-count view as the topic body changes, and warns once the GBK width reaches
 * 500.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.torvivia.qms.fm.util.StringUtil;

class ContentCounterWatcher implements TextWatcher {

	final PostingActivity activity;

	ContentCounterWatcher(PostingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The remaining count can go negative. A GBK width of 480 shows 20, and a width of 510
		// shows -10.
		int CONTENT_MAX_LENGTH = 500;
		int gbkWidth = StringUtil.getGbkWidth(s.toString());
		int remaining = CONTENT_MAX_LENGTH - gbkWidth ;
		activity.remainingCountView.setText(String.valueOf(remaining));
		if (gbkWidth >= CONTENT_MAX_LENGTH) {
			Toast.makeText(activity, "话题内容不能超过500字",
					android.widget.Toast.LENGTH_SHORT).show();
			// Disables the field and shows the toast only at a width of 500 or more.
			// afterTextChanged enables the field again.
			activity.contentEdit.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.contentEdit.setEnabled(true);
	}
}
