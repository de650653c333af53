/*
 * Settings screen with a night-mode toggle, the version label, cache size and clearing, an update
 * check, a disclaimer page, feedback and the ADActivity screen. Its handler is registered with the
 * shared MessageCenter in onCreate and removed in onDestroy, so it receives broadcast messages for
 * the fragment's whole life. handleMessage updates the cache label, reacts to download progress
 * and completion, and shows playability warnings. Clicks either send numbered messages to
 * MessageCenter or start other activities. The paused flag, set in onPause and cleared in
 * onResume, keeps the playability prompt from appearing while the screen is not in front.
 */
package com.torvivia.qms.fm.fragment;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.ADActivity;
import com.torvivia.qms.fm.activity.DisclaimerActivity;
import com.torvivia.qms.fm.activity.FeedbackActivity;
import com.torvivia.qms.fm.activity.MainActivity;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.DialogUtils;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.NotificationUtil;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ToastUtil;

public class SettingFragment extends BaseNavigationFragment implements Handler.Callback, View.OnClickListener {
	private Button nightModeButton;
	private Handler handler;
	private TextView cacheSizeView;
	private TextView versionView;
	/**
	 * Last cache size reported by message 542 or 543, shown with an "M" suffix and sent back as
	 * arg1 of message 130 when clearing starts.
	 */
	private int cacheSize = 0;
	/**
	 * Captured once in onCreate and used for the dialogs, toasts and activity starts below.
	 */
	private FragmentActivity activity = null;
	ProgressDialog clearCacheDialog = null;
	/**
	 * True between onPause and onResume; only the 503 case reads it.
	 */
	private boolean paused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(this);
		// Registration happens before onCreateView, so the handler already exists when initViews
		// sends message 129.
		MessageCenter.getInstance().addHandler(handler);

		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		initViews(view);
		// refreshState needs the activity captured in onCreate and the views found by initViews,
		// so this order matters.
		refreshState();
		return view;
	}

	private void initViews(View view) {
		nightModeButton = (Button) view.findViewById(R.id.layout_day_night_text);
		versionView = (TextView) view.findViewById(R.id.app_version_name);
		cacheSizeView = (TextView) view.findViewById(R.id.tvClearCache);

		nightModeButton.setOnClickListener(this);

		// check update
		LinearLayout checkUpdate = (LinearLayout) view.findViewById(R.id.layout_checkupdate);
		// findViewById returns null for rows that are absent from the layout, and such rows simply
		// get no listener.
		if (checkUpdate != null) {
			checkUpdate.setOnClickListener(this);
		}

		// disclaimer
		LinearLayout aboutDisc = (LinearLayout) view.findViewById(R.id.layout_disclaimer);
		if (aboutDisc != null) {
			aboutDisc.setOnClickListener(this);
		}

		// friend
		LinearLayout beiwoFriend = (LinearLayout) view.findViewById(R.id.layout_beiwo_friend);
		if (beiwoFriend != null) {
			beiwoFriend.setOnClickListener(this);
		}

		// feedback
		LinearLayout feedback = (LinearLayout) view.findViewById(R.id.layout_feedback);
		if (feedback != null) {
			feedback.setOnClickListener(this);
		}

		// clear cache
		RelativeLayout clearCache = (RelativeLayout) view.findViewById(R.id.layout_clear_cache);
		if (clearCache != null) {
			clearCache.setOnClickListener(this);
		}
		
		LinearLayout nightMode = (LinearLayout) view.findViewById(R.id.layout_day_night);
        if (nightMode != null) {
            nightMode.setOnClickListener(this);
        }
		
		// Sent each time the view is created, after every listener has been attached.
		MessageCenter.getInstance().sendMessage(129);
	}
	
	/**
	 * A selected night-mode button means openLight is off. The version keeps everything before the
	 * last dot, so "a.b.c" becomes "a.b". A name with no dot, a name whose only dot is at index 0,
	 * or a missing package all leave the default "1.0".
	 */
	private void refreshState() {
		nightModeButton.setSelected(!AppPrefs.isOpenLight());
		
		String versionName = "1.0";
        try {
        	PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        	int index = info.versionName.lastIndexOf(".");
        	if (index > 0) {
        		versionName = info.versionName.substring(0, index);
        	}
        } catch (PackageManager.NameNotFoundException e) {
        }
		versionView.setText(getString(R.string.pref_version, versionName));
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Acts on message codes broadcast through MessageCenter. Unlisted codes are ignored, and
		// false lets the Handler's own handling run as well.
		switch (msg.what) {
		case 542:
			cacheSize = msg.arg1;
			cacheSizeView.setText(cacheSize + "M  ");
			break;
		case 503:
		{
			// Ignored while paused. An AudioInfo whose playable flag is false opens a two-button
			// dialog that shows its url and hands the status to SettingFragmentDialogListener. A
			// playable AudioInfo, or any other payload, shows the not-playable toast.
			if (!paused) {
				if (msg.obj instanceof AudioInfo) {
					AudioInfo status = (AudioInfo) msg.obj;
					if (!status.playable) {
						AlertHelper.showAlertTwoButtons(activity,
								getString(R.string.warning),
								status.url,
								getString(R.string.is_above_proceed_prompt),
								getString(R.string.cancel),
								new SettingFragmentDialogListener(this, status));
					} else {
						ToastUtil.showToastRes(activity,
								R.string.not_playable_warning_msg);
					}
				} else {
					ToastUtil.showToastRes(activity,
							R.string.not_playable_warning_msg);
				}
			}
		}
			break;
		case 511: {
			// All notifications are cancelled first. A String payload is then opened through
			// DialogUtils; any other payload shows the download-failed toast.
			NotificationUtil.cancelAllNotifications();
			if (msg.obj instanceof String) {
				DialogUtils.openDownloaded(activity, String.valueOf(msg.obj));
			} else {
				ToastUtil.showToastRes(activity,
						R.string.download_failed);
			}
		}
			break;
		case 512: {
			// Shows a progress notification only for String payloads, passing arg1 and arg2
			// through; other payloads are dropped.
			if (msg.obj instanceof String) {
				NotificationUtil.showDownloadNotification(MainActivity.class, R.drawable.ic_launcher, String.valueOf(msg.obj), msg.arg1,
						msg.arg2);
			}
		}
			break;
		case 543: {
			// The label updates at once. SettingToastRunnable shows the result one second later,
			// carrying the failure count from arg2.
			cacheSize = msg.arg1;
			int failed = msg.arg2;
			cacheSizeView.setText(cacheSize + "M  ");
			handler.postDelayed(new SettingToastRunnable(this, failed), 1000L);
		}
			break;
		default: {
			break;
		}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_day_night:
		case R.id.layout_day_night_text: {
			// The row and the button share this branch. Selecting the button stores openLight as
			// false, shows the night toast and records the "on" events; deselecting reverses all
			// three.
			if (!nightModeButton.isSelected()) {
                nightModeButton.setSelected(true);
	            AppPrefs.setOpenLight(false);
	            ToastUtil.showToastRes(activity, R.string.change_to_night);
	            StatisticsUtil.endEvent(ResUtil.getAppContext(), "more_night_on");
	            BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "more_night_on");
            } else {
                nightModeButton.setSelected(false);
                AppPrefs.setOpenLight(true);
                ToastUtil.showToastRes(activity, R.string.change_to_light);
                StatisticsUtil.endEvent(ResUtil.getAppContext(), "more_night_off");
                BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "more_night_off");
            }
		}
			break;
		case R.id.layout_clear_cache: {
			StatisticsUtil.endEventLogged(activity, "more_clear_cach");
			// Sends cacheSize as arg1 with message 130, then sends 137, and then shows the
			// clearing progress dialog.
			MessageCenter.getInstance().sendMessage(130, cacheSize, 0, null);
			MessageCenter.getInstance().sendMessage(137);
			clearCacheDialog = ProgressDialog.show(activity, "",
					getResources().getString(R.string.clear_cache_prompt), false);
		}
			break;
		case R.id.layout_checkupdate: {
			Logger.logDebug("SettingFragment", "layout_checkupdate");
			// When getNetworkType returns -1001, the toast is shown and break leaves the switch
			// before message 120 is sent.
			if (NetworkUtil.getNetworkType() == -1001) {
				ToastUtil.showToastRes(activity,R.string.network_unavailable);
				break;
			}
			StatisticsUtil.endEventLogged(activity, "more_update");
			MessageCenter.getInstance().sendMessage(120);
		}
			break;
		case R.id.layout_disclaimer: {
			// DisclaimerActivity receives title and url extras.
			Bundle extras = new Bundle();
			StatisticsUtil.endEventLogged(activity, "more_disclaimer");
			extras.putString("title",
					getString(R.string.disclaimer));
			extras.putString("url", "http://storyapp.example/qms/disclaimer.html");
			ActivityNav.startActivityWithBundle(
					activity, DisclaimerActivity.class, extras);
			Logger.logDebug("SettingFragment", "layout_disclaimer");
		}
			break;
		case R.id.layout_feedback: {
			StatisticsUtil.openFeedback(activity);
			ActivityNav.startActivity(activity, FeedbackActivity.class);
		}
			break;
		case R.id.layout_beiwo_friend: {
			Logger.logInfo("SettingFragment", "layout_beiwo_friend");
			ActivityNav.startActivity(activity, ADActivity.class);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops MessageCenter from delivering to a fragment whose views are gone.
		MessageCenter.getInstance().removeHandler(handler);
	}

}
