/*
 * On click, opens NewStoryActivity for a story after updating the shared PlaybackCore singleton so
 * the player treats that story as current. It sets flagG when the story is already current, resets
 * storyIndex to 0, sets typeIndex to 8, stores the id and raises storyJumpRequested, then launches
 * through ActivityLauncher.
 */
package com.torvivia.qms.fm.activity.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StatisticsUtil;

public class StoryClickListener implements View.OnClickListener {
	private Context context;
	private int storyId;

	public StoryClickListener(Context context, int storyId) {
		this.context = context;
		this.storyId = storyId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, NewStoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("story_id_key", storyId);
		bundle.putString("JumpToStoryListener", "JumpToStoryListener");
		intent.putExtras(bundle);
		// This check must run before currentStoryId is overwritten below, or it would match on
		// every click.
		if (storyId == PlaybackCore.getInstance().currentStoryId) {
			PlaybackCore.getInstance().flagG = true;
		}
		StatisticsUtil.endEventLogged(context, "mine_other_story");
		Logger.logInfo("BWCore", "JumpToStoryListener" + storyId);
		PlaybackCore.getInstance().storyIndex = 0;
		PlaybackCore.getInstance().typeIndex = 8;
		PlaybackCore.getInstance().currentStoryId = storyId;
		PlaybackCore.getInstance().storyJumpRequested = true;
		ActivityLauncher.startActivity(context, intent);
	}
}
