/*
 * Click listener for the favorite button that hands each click to MusicLyricPanel.toggleFavorite.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
	final MusicLyricPanel panel;

	FavoriteClickListener(MusicLyricPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.toggleFavorite();
	}

}
