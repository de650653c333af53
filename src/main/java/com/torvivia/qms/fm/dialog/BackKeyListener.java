/*
 * Key listener that consumes the back key by returning true and lets every other key through by
 * returning false.
 */
package com.torvivia.qms.fm.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean skipLoop = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			skipLoop = true;
			break;
		}

		}
		return skipLoop;
	}
}
