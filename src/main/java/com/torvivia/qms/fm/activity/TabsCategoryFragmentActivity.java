/*
 * Hosts CategoryFragment in this tab. It keeps a Handler registered with the shared MessageCenter
 * for the activity's lifetime: added in onCreate and removed in onDestroy. handleMessage has no
 * message cases but returns true, marking each message it receives as handled.
 */
package com.torvivia.qms.fm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.fragment.CategoryFragment;

public class TabsCategoryFragmentActivity extends AbstractFragmentActivity
		implements Handler.Callback {
	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_category_fragment);
		addFragment(new CategoryFragment(), R.id.category_fragment_content);
		init();
		registerHandler();
	}

	private void init() {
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
	protected void onDestroy() {
		// The handler is removed before the base teardown, so MessageCenter holds no reference to
		// this activity after it is destroyed.
		MessageCenter.getInstance().removeHandler(handler);
		super.onDestroy();
	}
	

}
