/*
 * Shows a toast whenever the topic title's GBK width exceeds 15. The title text is not cut or
 * blocked.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.torvivia.qms.fm.util.StringUtil;

class TitleLengthWatcher implements TextWatcher {

	final PostingActivity activity;

	TitleLengthWatcher(PostingActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The test is strictly greater than 15, so a width of exactly 15 passes without a warning.
		if (StringUtil.getGbkWidth(s.toString()) > 15) {
			Toast.makeText(activity, "标题不能超过15字",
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
