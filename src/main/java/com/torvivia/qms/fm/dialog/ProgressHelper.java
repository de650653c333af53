/*
 * Keeps a single progress dialog in a static field. show builds one with the please-wait text only
 * while the field is null; dismiss cancels it and resets the field, so the next show builds a new
 * one.
 */
package com.torvivia.qms.fm.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.torvivia.qms.fm.R;

public class ProgressHelper {
	public static ProgressDialog dialog;

	public static void show(Context context) {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getText(R.string.please_wait));
			dialog.setOnKeyListener(new ProgressDismissKeyListener());
			dialog.show();
		}
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}
}
