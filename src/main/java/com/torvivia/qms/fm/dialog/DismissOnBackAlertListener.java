/*
 * On back it dismisses the shared AlertHelper alert. It returns false for every key, so default
 * key handling still runs.
 */
package com.torvivia.qms.fm.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissOnBackAlertListener implements DialogInterface.OnKeyListener {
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
