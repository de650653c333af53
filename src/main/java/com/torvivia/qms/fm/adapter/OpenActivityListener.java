/*
 * Opens targetClass from the adapter's activity when clicked. It copies extras into the Intent
 * only when the Bundle is non-null and not empty.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenActivityListener implements View.OnClickListener {
	final  StoryListAdapter3 adapter;
	private Class<?> targetClass;
	private Bundle extras;

	OpenActivityListener(StoryListAdapter3 adapter,Class targetClass, Bundle extras) {
	    this.adapter = adapter;
		this.targetClass = targetClass;
		this.extras = extras;
	}

	@Override
	public void onClick(View v) {
		startActivity(adapter.activity, targetClass, extras);

	}
	
	private  void startActivity(Activity activity, Class<?> activityClass, Bundle extras) {
		Intent intent = new Intent(activity, activityClass);
		// A null or empty Bundle adds nothing to the Intent.
		if (extras != null && !extras.isEmpty()) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
	}
}
