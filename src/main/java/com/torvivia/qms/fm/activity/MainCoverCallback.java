/*
 * Hide callback that, once the given LoadingPanel finishes hiding, resets that same panel's icons;
 * MainTabActivity.showCover passes it to hide.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.qms.fm.activity.player.LoadingPanel;
import com.torvivia.qms.fm.activity.player.OnHideListener;

class MainCoverCallback implements OnHideListener {
	final LoadingPanel coverManager;
	
	MainCoverCallback(LoadingPanel panel) {
		coverManager = panel;
	}
	
	@Override
	public void onHidden() {
		coverManager.resetIcons();
	}
}
