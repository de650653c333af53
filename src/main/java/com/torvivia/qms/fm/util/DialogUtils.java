package com.torvivia.qms.fm.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Builds a view intent for a local file with the package-archive MIME type and starts it from the
 * given activity.
 */
public class DialogUtils {
	/**
	 * Opens the system installer on the APK downloaded to this path.
	 */
	public static void openDownloaded(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK starts the installer in its own task rather than the activity's.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
