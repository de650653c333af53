/*
 * Send button listener: after WriteCommentActivity.isValidInput passes, the trimmed text goes to
 * registerQQ or registerSina depending on the platform given at construction.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;
import android.widget.EditText;

class WriteCommentSendListener implements View.OnClickListener {
	final WriteCommentActivity activity;
	final EditText editText;
	final String platform;
	
	WriteCommentSendListener(WriteCommentActivity act, EditText et, String plat) {
		activity = act;
		editText = et;
		platform = plat;
	}
	
	@Override
	public void onClick(View v) {
		// 验证输入
		if (!WriteCommentActivity.isValidInput(activity, editText)) {
			return;
		}
		// QQ平台
		if (platform.equals("QQ")) {
			activity.registerQQ(editText.getText().toString().trim());
		} else if (platform.equals("SINA")) {
			activity.registerSina(editText.getText().toString().trim());
		}
	}
}
