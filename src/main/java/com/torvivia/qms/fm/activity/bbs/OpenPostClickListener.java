package com.torvivia.qms.fm.activity.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

/**
 * Opens BbsBodyActivity for one recommended post. The post is chosen by the list position fixed at
 * construction.
 */
class OpenPostClickListener implements View.OnClickListener {

	final BbsActivity activity;

	final int position;


	OpenPostClickListener(BbsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Logger.logWarning("BbsActivity", "initTopView:"
				+ position);
		Bundle bundle = new Bundle();
		// Looks up the item at click time, so the recommended list must still hold that index. The
		// item travels as the Serializable extra "postObject".
		bundle.putSerializable("postObject", PlaybackCore.getInstance().recommendInfo.items
				.get(position));
		Intent intent = new Intent(activity, BbsBodyActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
