/*
 * Hosts SettingFragment in the more tab, adding it to more_fragment_content in onCreate.
 * handleMessage and onClick both go straight to their default case, and handleMessage returns true
 * for every message.
 */
package com.torvivia.qms.fm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.fragment.BaseFragmentStackActivity;
import com.torvivia.qms.fm.fragment.SettingFragment;

public class TabsMoreFragmentActivity extends BaseFragmentStackActivity
		implements Handler.Callback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_more_fragment);
		addFragment(new SettingFragment(), R.id.more_fragment_content);
		goHome();
		setupListeners();
	}

	private void goHome() {
	}

	private void setupListeners() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		default:
			break;
		}
		return true;
	}

	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		default:
			break;
		}
	}

}
