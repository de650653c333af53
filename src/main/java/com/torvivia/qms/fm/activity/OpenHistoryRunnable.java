/*
 * Opens HistorySubjectActivity from the given home tab activity with request code 0, bringing an
 * existing instance to the front rather than stacking another.
 */
package com.torvivia.qms.fm.activity;

import android.content.Intent;

class OpenHistoryRunnable implements Runnable {
	final TabsHomeFragment fragment;
	
	OpenHistoryRunnable(TabsHomeFragment frag) {
		fragment = frag;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(fragment, HistorySubjectActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		fragment.startActivityForResult(intent, 0);
	}
}
