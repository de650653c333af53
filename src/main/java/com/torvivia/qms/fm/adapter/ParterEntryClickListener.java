/*
 * Writes the row position into PlaybackCore's subjectIndex before opening ParterActivity, so the
 * value is in place when the start is requested. It logs under the CategoryStory tag and otherwise
 * behaves like ParterClickListener.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.ParterActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class ParterEntryClickListener implements View.OnClickListener {
	ParterEntryClickListener(final CategoryAdapter adapter,final int position) {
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
