/*
 * Shows a toast from string resources whenever the post body's GBK width exceeds 5000. It only
 * warns and leaves the text as it is.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.StringUtil;

class ContentLengthWatcher implements TextWatcher {

	final NewBbsBodyActivity activity;

	ContentLengthWatcher(NewBbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The test is strictly greater than 5000, so a width of exactly 5000 shows no toast.
		if (StringUtil.getGbkWidth(s.toString()) > 5000) {
			Toast.makeText(activity, activity.resources.getString(R.string.bbs_content_length_over_limit),
					android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
