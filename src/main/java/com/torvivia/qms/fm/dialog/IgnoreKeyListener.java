/*
 * Key listener that returns false for every key, back included, so the dialog's default key
 * handling always applies.
 */
package com.torvivia.qms.fm.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class IgnoreKeyListener implements DialogInterface.OnKeyListener {
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean skipLoop = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {

		}
		}

		return skipLoop;
	}
}
