/*
 * Click listener that closes the shared AlertHelper alert via AlertHelper.dismiss.
 */
package com.torvivia.qms.fm.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		AlertHelper.dismiss();
	}
}
