/*
 * Hosts MainMineFragment and registers a Handler with MessageCenter from onCreate until onDestroy.
 * handleMessage and onClick have no cases; handleMessage still returns true for every message.
 * onActivityResult runs the base class first, then passes each request code, result code and
 * intent to QqAuthManager and then to WeiboManager.
 */
package com.torvivia.qms.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.fragment.BaseFragmentStackActivity;
import com.torvivia.qms.fm.fragment.MainMineFragment;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.weibo.WeiboManager;

public class TabsMineFragmentActivity extends BaseFragmentStackActivity
		implements Handler.Callback {
	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_mine_fragment);
		addFragment(new MainMineFragment(), R.id.mine_fragment_content);
		goHome();
		registerHandler();
	}

	private void goHome() {
	}

	private void registerHandler() {
		MessageCenter.getInstance().addHandler(handler);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// No request code is filtered here, so both managers get every result, in this order, and
		// each has to ignore codes that are not its own.
		QqAuthManager.getInstance().onActivityResult(requestCode, resultCode,
				intent);
		WeiboManager.getInstance().onActivityResult(requestCode, resultCode,
				intent);
	}

	@Override
	protected void onDestroy() {
		// Removed before the base teardown, so MessageCenter stops holding this activity's handler
		// once it is destroyed.
		MessageCenter.getInstance().removeHandler(handler);
		super.onDestroy();
	}

}
