/*
 * Reports the SDK level, switches a view's layer type, and stores and applies screen brightness.
 * Brightness is saved in AppPrefs and written to the activity window. setBrightness clears
 * PlaybackCore's autoNext flag, and restoreBrightness acts only while that flag is false.
 */
package com.torvivia.qms.fm.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.torvivia.qms.fm.data.PlaybackCore;

public class ScreenUtil {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isSdkAtLeast(int sdkVersion) {
		return getSdkVersion() >= sdkVersion;
	}

	// Switches the view to a software layer.
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void enableHardwareLayer(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& view != null) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public static void restoreBrightness(Activity activity) {
		// Nothing happens while autoNext is set. A stored brightness of 0 leads to reading the
		// system brightness, which is not applied.
		if (!PlaybackCore.getInstance().autoNext) {
			int brightness = AppPrefs.getBrightness();
			if (brightness == 0) {
				try {
					Settings.System.getInt(activity.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				setBrightness(brightness, activity);
			}
		}

	}

	public static void setBrightness(Integer brightness, Activity activity) {
		PlaybackCore.getInstance().autoNext = false;
		AppPrefs.setBrightness(brightness);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Maps 0–255 onto a window brightness fraction clamped to [0.1, 1]. For example, 128 gives
		// about 0.50, and 10 gives about 0.039, which is raised to 0.1.
		float f = brightness.intValue() / 255.0f;
		float i = 1.0f;
		if (f > i) {
			f = i;
		}
		if (f < 0.1f) {
			f = 0.1f;
		}
		lp.screenBrightness = f;
		activity.getWindow().setAttributes(lp);
	}
}
