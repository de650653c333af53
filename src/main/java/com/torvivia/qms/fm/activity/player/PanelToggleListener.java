/*
 * Click listener on the share icon that calls MusicLyricPanel.togglePanel on each click.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.View;

class PanelToggleListener implements View.OnClickListener {
	final MusicLyricPanel panel;

	PanelToggleListener(MusicLyricPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.togglePanel();
	}

}
