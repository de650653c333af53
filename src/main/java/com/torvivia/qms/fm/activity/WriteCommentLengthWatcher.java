/*
 * Caps an EditText at width 16 as measured by StringUtil.getGbkWidth: each edit that goes over
 * shows the length-error toast and removes the character before the cursor.
 */
package com.torvivia.qms.fm.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class WriteCommentLengthWatcher implements TextWatcher {
	final WriteCommentActivity activity;
	private int selectionStart;
	private int selectionEnd;
	final EditText editText;
	
	WriteCommentLengthWatcher(WriteCommentActivity act, EditText et) {
		activity = act;
		editText = et;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = editText.getSelectionStart();
		selectionEnd = editText.getSelectionEnd();
		int length = StringUtil.getGbkWidth(s.toString());

		if (length > 16) {
			ToastUtil.showToast(
					activity,
					activity.getString(R.string.m_err_name_length, 16));
			// Example: a width of 17 with the cursor at 10 deletes from index 9 up to the
			// selection end, writes the text back and puts the cursor back at 10.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			editText.setText(s);
			editText.setSelection(tempSelection);
		}
	}
}
