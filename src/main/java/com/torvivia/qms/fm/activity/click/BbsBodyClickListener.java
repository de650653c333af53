/*
 * Opens BbsBodyActivity for one story on click, passing the story id under "story_id_key" and a
 * marker string whose key and value are both "JumpToPostListener".
 */
package com.torvivia.qms.fm.activity.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.qms.fm.activity.bbs.BbsBodyActivity;

public class BbsBodyClickListener implements View.OnClickListener {
	private Context context;
	private int storyId;

	/**
	 * The context is kept for the listener's whole life and is used to start the activity on each
	 * click.
	 */
	public BbsBodyClickListener(Context context, int storyId) {
		this.context = context;
		this.storyId = storyId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, BbsBodyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("story_id_key", storyId);
		bundle.putString("JumpToPostListener", "JumpToPostListener");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
