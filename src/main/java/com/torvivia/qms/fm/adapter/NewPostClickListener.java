/*
 * Handles a tap on a post row's reply button. After recording a statistics event and a BaiduBridge
 * call, it takes one of three paths: a network-error toast, a login step when login has not
 * started, or the posting screen.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.bbs.PostingActivity;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;

class NewPostClickListener implements View.OnClickListener{
    final  StoryListAdapter3 adapter;
	NewPostClickListener(StoryListAdapter3 adapter){
        this.adapter = adapter;
    }
	@Override
	public void onClick(View v) {
		StatisticsUtil.endEvent(adapter.activity, "forum_new_item");
		BaiduBridge.startSdkWithUrl(adapter.activity, "forum_new_item");
		// A network type of -1001 is handled as the error case and only shows
		// status_network_error.
		if (-1001 == NetworkUtil.getNetworkType()) {
			ToastUtil.showToastRes(adapter.activity, R.string.status_network_error);
		} else if (!UserPrefs.isLoginStarted()) {
			String registerId = AppPrefs.getRegisterPlatform();
			int userId = AppPrefs.getUserId();
			String passport = AppPrefs.getUserName();
			String password = AppPrefs.getPassword();
			// A user id of 0 or a blank register platform means there are no stored credentials,
			// so a prompt with login and register buttons is shown. Both button listeners get this
			// listener and the dialog so they can cancel it.
			if (userId == 0 || StringUtil.isBlank(registerId)) {
				View promptView = adapter.inflater.inflate(R.layout.dialog_login_prompt, null);
				Dialog dialog = AlertHelper.showDialog(adapter.activity, promptView);
				ImageView loginButton = (ImageView) promptView.findViewById(R.id.dialog_login);
				loginButton.setOnClickListener(new LoginPromptListener(this,dialog));
				ImageView registerButton = (ImageView) promptView.findViewById(R.id.dialog_register);
				registerButton.setOnClickListener(new RegisterPromptListener(this,dialog));
			} else {
				// Stored credentials log in with the user id as the token. This tap does not open
				// the posting screen, so the user has to tap again.
				String newToken = String.valueOf(userId);
				TaskLauncher.login(newToken, passport, password);
			}
		} else {
			Intent intent = new Intent(adapter.activity, PostingActivity.class);
			// The result comes back to the adapter's activity under request code 1023.
			adapter.activity.startActivityForResult(intent, 1023);
		}
	}
	
}
