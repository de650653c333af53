/*
 * On a tap, records the captured position as PlaybackCore's subjectIndex, starts ParterActivity
 * from the adapter's activity, and logs the position. The index is written first so it is already
 * set when the launch is requested.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.ParterActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class ParterLinkClickListener implements View.OnClickListener {
	ParterLinkClickListener(final CategoryAdapter adapter,final int position) {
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
