/*
 * Click handler for BbsActivity that reports the forum_hotest30 event through
 * StatisticsUtil.endEventLogged and then starts the target activity class.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.qms.fm.util.StatisticsUtil;

class StartActivityClickListener implements View.OnClickListener {
	final BbsActivity activity;
	private Class<?> targetClass;
	private Bundle extras;

	StartActivityClickListener(BbsActivity activity, Class targetClass, Bundle extras) {
		this.activity = activity;
		this.targetClass = targetClass;
		this.extras = extras;
	}

	@Override
	public void onClick(View paramView) {
		// 埋点统计
		StatisticsUtil.endEventLogged(activity, "forum_hotest30");
		launchActivity(activity, targetClass, extras);
	}

	/**
	 * The given activity serves both as the Intent's context and as the caller of startActivity.
	 */
	private void launchActivity(Activity activity, Class<?> targetClass, Bundle extras) {
		Intent intent = new Intent(activity, targetClass);
		// A null or empty bundle leaves the intent without extras; for example, an empty Bundle
		// adds nothing.
		if (extras != null && !extras.isEmpty()) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
	}

}
