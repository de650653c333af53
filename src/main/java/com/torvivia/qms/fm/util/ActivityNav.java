/*
 * Static helpers that build Intents and start activities for a given Activity: viewing a URL, or
 * opening a class with optional extras, flags or a request code. The plain and bundle launches go
 * through ActivityLauncher.startActivity, while the flags and for-result launches call the
 * Activity directly. finishToHomeOrWelcome reads and clears the first-launch flag in AppPrefs to
 * choose between the welcome screen and the main screen, then finishes the caller.
 */
package com.torvivia.qms.fm.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.MainActivity;
import com.torvivia.qms.fm.activity.WelcomeActivity;

public class ActivityNav {
	public static void openUrl(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openUrlForResult(Activity activity, String url) {
		// Activity.RESULT_FIRST_USER has the value 1, so onActivityResult receives request code 1
		// for URLs opened this way.
		activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
				Uri.parse(url)), Activity.RESULT_FIRST_USER);
	}

	public static void startActivity(Activity activity, Class<?> classToOpen) {
		startActivityWithBundle(activity, classToOpen, null);
	}
	
	public static void startActivityWithFlags(Activity activity, Class<?> classToOpen, int flags, int index) {
		Intent intent = new Intent(activity, classToOpen);
		// setFlags replaces any flags already on the Intent instead of adding to them.
		intent.setFlags(flags);
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}
	
	public static void finishToHomeOrWelcome(Activity activity, boolean transition) {
	    if (AppPrefs.isAppFirst()) {
	        // Clearing the flag before the welcome screen opens makes the next call take the
	        // main-screen branch unless the flag is set again.
	        AppPrefs.setAppFirst(false);
    		startActivity(activity, WelcomeActivity.class);
    		activity.finish();
	    } else {
    		// MainActivity is brought to the front with the extra "index" set to 1.
    		startActivityWithFlags(activity, MainActivity.class, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT, 1);
            activity.finish();
            if (transition) {
	            // overridePendingTransition exists from API 5 and only applies when called right
	            // after startActivity or finish, which is why it follows finish here.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
		        	activity.overridePendingTransition(R.anim.home_enter, R.anim.home_exit);
	            }
            }
	    }
	}

	public static void startActivityWithBundle(Activity activity,
			Class<?> classToOpen, Bundle extras) {
		Intent intent = new Intent(activity, classToOpen);
		// Null and empty bundles both leave the Intent without extras.
		if (extras != null && !extras.isEmpty()) {
			intent.putExtras(extras);
		}
		ActivityLauncher.startActivity(activity, intent);
	}
	
	public static void startActivityForResult(Activity activity, Class<?> classToOpen, int requestCode) {
		startActivityWithBundleForResult(activity, classToOpen, null, requestCode);
		
	}

	public static void startActivityWithBundleForResult(Activity activity, Class<?> classToOpen, Bundle extras, int requestCode) {
		Intent intent = new Intent(activity, classToOpen);
		if (extras != null && !extras.isEmpty()) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}
}
