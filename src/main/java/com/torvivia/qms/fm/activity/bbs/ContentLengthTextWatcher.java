/*
 * Watches a BbsBodyActivity text field and shows a toast whenever an edit leaves the text wider
 * than 5000 by StringUtil.getGbkWidth. The text itself is never trimmed or blocked.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.torvivia.qms.fm.util.StringUtil;

class ContentLengthTextWatcher implements TextWatcher {

	final BbsBodyActivity activity;

	ContentLengthTextWatcher(BbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {

	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {

	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		//用来判断最大长度
		if (StringUtil.getGbkWidth(paramCharSequence.toString()) > 5000) {

			// This runs on every change beyond the limit, so typing further past it shows the
			// toast again each time.
			Toast.makeText(activity, activity.resources
					.getString(2131296500), 0).show();
		}

	}

}
