/*
 * Stores the tapped row position as PlaybackCore's subjectIndex, opens ParterActivity from the
 * CategoryAdapter's activity, and logs the position. The position is fixed at construction: a
 * listener built for row 3 always writes 3, whatever row its view later shows.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.ParterActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class ParterClickListener implements View.OnClickListener {
	ParterClickListener(final CategoryAdapter adapter,final int position) {
		this.adapter = adapter;
		this.position=position;
	}

	final CategoryAdapter adapter;
	final int position;

	@Override
	public void onClick(View v) {

		PlaybackCore.getInstance().subjectIndex = position;
		
		ActivityNav.startActivity(adapter.activity, ParterActivity.class);
		Logger.logWarning("CategoryStory", "onClick:"+position);
	}
}
