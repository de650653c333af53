/*
 * Scrolls ShareStoryActivity's scroll view to the comment field's window Y minus the cover image's
 * screen Y, e.g. 900 minus 200 gives scrollTo(0, 700).
 */
package com.torvivia.qms.fm.activity;

class ShareStoryScrollTask implements Runnable {
	final ShareStoryActivity activity;
	
	ShareStoryScrollTask(ShareStoryActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		int location[] = new int[2];
		activity.commentEdit.getLocationInWindow(location);
		int y = location[1];
		activity.coverImage.getLocationOnScreen(location);
		y = y - location[1];
		activity.scrollView.scrollTo(0, y);
	}
}
