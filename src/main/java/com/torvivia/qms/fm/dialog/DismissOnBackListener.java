/*
 * The back key triggers AlertHelper.dismiss on the shared alert. Every key returns false, so the
 * dialog's default handling still follows.
 */
package com.torvivia.qms.fm.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissOnBackListener implements DialogInterface.OnKeyListener {
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			AlertHelper.dismiss();
			break;
		}
		default:
			break;
		}

		return false;
	}
}
