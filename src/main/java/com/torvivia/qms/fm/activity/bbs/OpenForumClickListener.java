/*
 * Opens the BbsForums screen for the tapped forum. It reads the forum id, image and title from
 * tags on the view.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.content.Intent;
import android.view.View;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.StatisticsUtil;

class OpenForumClickListener implements View.OnClickListener {

	final BbsActivity activity;

	OpenForumClickListener(BbsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BbsForums.class);
		// The id tag must be present and hold a decimal integer. A missing tag or a non-numeric
		// value throws before anything is logged or started.
		int forumId = Integer.parseInt(v.getTag(R.id.tag_forumid)
				.toString());
		// Records a forum_category statistics event labelled with the forum id, then passes the id
		// as int extra "forumid".
		StatisticsUtil.onEventWithLabel(activity, "forum_category",
				String.valueOf(forumId));
		intent.putExtra("forumid", forumId);
		intent.putExtra("imguri", v.getTag(R.id.tag_forumimg)
				.toString());
		intent.putExtra("title", v.getTag(R.id.tag_forumtitle)
				.toString());
		activity.startActivity(intent);
	}

}
