/*
 * Settings screen that uses a Handler registered with the shared MessageCenter both to send
 * numbered requests and to receive their results in handleMessage. onCreate registers the handler,
 * wires the clickable rows, sends message 129 and fills the night-mode button and version label;
 * results arrive later as messages and update the cache label or show dialogs and toasts. The
 * paused flag, kept by onResume and onPause, stops the update-check result from showing anything
 * while the screen is not in front. The handler stays registered from onCreate until onDestroy.
 */
package com.torvivia.qms.fm.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.qms.fm.R;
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
import com.torvivia.qms.fm.view.SlidingActivity;

public class SettingActivity extends SlidingActivity implements Handler.Callback, View.OnClickListener {
	private Handler handler;
	private Button nightModeButton;
	private TextView versionView;
	private TextView cacheSizeView;
	/**
	 * Last cache size in MB taken from arg1 of message 542 or 543; sent back as arg1 of message
	 * 130 when clearing starts.
	 */
	private int cacheSize = 0;
	ProgressDialog clearCacheDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		setContentView(R.layout.activity_setting);
		
		// Created on the thread running onCreate, the main thread, so handleMessage runs there and
		// may touch views directly.
		this.handler = new Handler(this);
		// Registered before initViews sends message 129, so the handler is already listening when
		// any reply comes back.
		MessageCenter.getInstance().addHandler(this.handler);
		initViews();
		initData();
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_jump).setOnClickListener(this);
		nightModeButton = (Button) findViewById(R.id.night_mode_btn);
		versionView = (TextView) findViewById(R.id.tv_version);
		cacheSizeView = (TextView) findViewById(R.id.tv_cachesize);
		nightModeButton.setOnClickListener(this);
		
		LinearLayout checkupdate = (LinearLayout)findViewById(R.id.layout_checkupdate);
		// Each row is looked up and null-checked, so a layout that leaves a row out still loads;
		// only back, btn_jump and the night button are required.
		if (checkupdate!=null) {
			checkupdate.setOnClickListener(this);
		}
		LinearLayout disclaimer = (LinearLayout)findViewById(R.id.layout_disclaimer);
		if (disclaimer!=null) {
			disclaimer.setOnClickListener(this);
		}
		LinearLayout partnerFriend = (LinearLayout)findViewById(R.id.layout_partner_friend);
		if (partnerFriend!=null) {
			partnerFriend.setOnClickListener(this);
		}
		LinearLayout layout_contact = (LinearLayout) findViewById(R.id.layout_contact);
		if (layout_contact != null) {
			layout_contact.setOnClickListener(this);
		}
		RelativeLayout layout_clearcach = (RelativeLayout) findViewById(R.id.layout_clearcach);
		if (layout_clearcach != null) {
			layout_clearcach.setOnClickListener(this);
		}
		LinearLayout layout_night = (LinearLayout) findViewById(R.id.layout_night);
		if (layout_night != null) {
			layout_night.setOnClickListener(this);
		}
		MessageCenter.getInstance().sendMessage(129);
	}

	private void initData() {
		// Selected means night mode is on, which is stored as isOpenLight() == false; onClick
		// keeps the same pairing.
		this.nightModeButton.setSelected(!AppPrefs.isOpenLight());
		
		// Fallback shown when the package lookup fails or the real name has no usable dot.
		String versionName = "1.0";
		try{
			PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			// Drops the last dot segment: "2.3.1" gives "2.3". A name such as "5" or ".5" has i <=
			// 0, so "1.0" is kept.
			int i = info.versionName.lastIndexOf(".");
			if (i>0) {
				versionName = info.versionName.substring(0, i);
			}
		}catch (PackageManager.NameNotFoundException e) {
		}
		String txt = getString(R.string.version, versionName);
		this.versionView.setText(txt);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 512: // download notification
			if (msg.obj instanceof String) {
				String CID = String.valueOf(msg.obj);
				NotificationUtil.showDownloadNotification(MainActivity.class, R.drawable.icon_notification, CID, msg.arg1, msg.arg2);
			}
			break;
		case 503: // version check result
			
			// Skipped while paused, so no upgrade dialog or toast appears over another screen.
			if (!paused) {
				if (msg.obj instanceof AudioInfo) {
					AudioInfo version = (AudioInfo) msg.obj;
					// playable == false opens the two-button upgrade prompt with version.url as
					// its text; any other result, including a non-AudioInfo obj, shows
					// update_tip1.
					if (!version.playable) {
						AlertHelper.showAlertTwoButtons(this, getString(R.string.upgrade_tip), version.url, 
								getString(R.string.sure), getString(R.string.cancel), 
								new SettingResetClickListener(this, version));
					} else {
		    			ToastUtil.showToastRes(this, R.string.update_tip1);
					}
				} else {
	    			ToastUtil.showToastRes(this, R.string.update_tip1);
				}
			}
			
			break;
		case 542: // cache size
			cacheSize = msg.arg1;
			// Renders as, for example, "12M  " for arg1 = 12.
			cacheSizeView.setText(cacheSize + "M  ");
			break;
		case 543: // cache cleared
			cacheSize = msg.arg1;
			int toast = msg.arg2;
			cacheSizeView.setText(cacheSize + "M  ");
			// The toast resource id from arg2 is shown through SettingToastTask one second later
			// rather than immediately.
			handler.postDelayed(new SettingToastTask(this, toast), 1000);
			break;
		case 511: // update prompt
			NotificationUtil.cancelAllNotifications();
			if (msg.obj instanceof String) {
				DialogUtils.openDownloaded(this, String.valueOf(msg.obj));
			} else {
				ToastUtil.showToastRes(this, R.string.update_error);
			}
			break;
		}
		// Returning false passes the message on to the Handler's own handleMessage, which does
		// nothing for a plain Handler.
		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
		case R.id.btn_jump:
			finish();
			break;
		case R.id.night_mode_btn:
		case R.id.layout_night:
			// Flips the state and writes the opposite preference, keeping selected ==
			// !isOpenLight() as initData set it.
			if (!nightModeButton.isSelected()) {
				nightModeButton.setSelected(true);
				AppPrefs.setOpenLight(false);
    			ToastUtil.showToastRes(this, R.string.night_mode_on);
				StatisticsUtil.endEvent(ResUtil.getAppContext(), "more_night_on");
				BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(),"more_night_on");
			} else {
				nightModeButton.setSelected(false);
				AppPrefs.setOpenLight(true);
    			ToastUtil.showToastRes(this, R.string.night_mode_off);
				StatisticsUtil.endEvent(ResUtil.getAppContext(), "more_night_off");
				BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(),"more_night_off");
			}
			break;
			
		case R.id.layout_clearcach:
			StatisticsUtil.onEvent(this, "more_clear_cach");
			// Sends 130 carrying the current cacheSize, then 137, then shows a progress dialog;
			// the new size comes back later through message 543.
			MessageCenter.getInstance().sendMessage(130, cacheSize, 0, null);
			MessageCenter.getInstance().sendMessage(137);
			clearCacheDialog = ProgressDialog.show(this, "",
					getResources().getString(R.string.clearing_cache), false);
			break;
			
		case R.id.layout_checkupdate:
			Logger.logDebug("SettingFragment", "layout_checkupdate");
			int networkstate_checkupdate = NetworkUtil.getNetworkType();
			// -1001: no network available
			if (networkstate_checkupdate == -1001) {
				ToastUtil.showToastRes(this,R.string.error_no_network);
				break;
			}
			StatisticsUtil.onEvent(this, "more_update");
			// Sent only when getNetworkType() is not -1001; otherwise the toast is shown and
			// nothing is requested.
			MessageCenter.getInstance().sendMessage(120);
			
			break;
			
		case R.id.layout_partner_friend:
    		Logger.logInfo("SettingFragment", "layout_partner_friend");
			ActivityNav.startActivity(this, ADActivity.class);
			break;
			
		case R.id.layout_disclaimer:
			/* 免责声明 */
			Bundle disclaimerArg = new Bundle();
			StatisticsUtil.onEvent(this, "more_disclaimer");
			disclaimerArg.putString("title", getString(R.string.more_disclaimer));
			// The page address is built from ApiRequest.webUrl and passed with its title to
			// DisclaimerActivity.
			disclaimerArg.putString("url", ApiRequest.webUrl + "/disclaimer.html");
			ActivityNav.startActivityWithBundle(this, DisclaimerActivity.class, disclaimerArg);
    		Logger.logDebug("SettingFragment", "layout_disclaimer");
    		break;
			
		case R.id.layout_contact:
			StatisticsUtil.openFeedback(this);
			ActivityNav.startActivity(this, FeedbackActivity.class);
			break;
		}
	}
	
	/**
	 * Starts false; handleMessage reads it for message 503.
	 */
	private boolean paused = false;
	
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
		// Pairs with addHandler in onCreate.
		MessageCenter.getInstance().removeHandler(this.handler);
	}
}
