/*
 * Opens a fixed target Activity from the BbsPostListAdapter's activity when a row is tapped,
 * launching through ActivityLauncher and attaching the stored Bundle as extras only when it is
 * non-null and non-empty.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.qms.fm.util.ActivityLauncher;

/**
 * 跳转目标页面的ClickListener
 */
class IntentStarterClickListener implements View.OnClickListener {

	private Class<?> targetClass;
	
	private Bundle extras;
	
	final BbsPostListAdapter adapter;
	
    IntentStarterClickListener(BbsPostListAdapter adapter, Class target, Bundle extras) {
    	this.adapter = adapter;
        this.targetClass = target;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        // The activity is read from the adapter at click time, not at construction.
        startTarget(adapter.activity, targetClass, extras);
    }
    
    private void startTarget(Activity activity, Class<?> target, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null && !extras.isEmpty()) {
            intent.putExtras(extras);
        }
        ActivityLauncher.startActivity(activity, intent);
    }

}
