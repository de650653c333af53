/*
 * Hosts ViewPageHomeFragment and listens on MessageCenter through a Handler that stays registered
 * from onCreate to onDestroy. Message 531 makes it call App.exitApp; every other message is
 * returned as handled with no action. On resume, a one-shot preference flag schedules an
 * OpenHistoryRunnable on the same handler.
 */
package com.torvivia.qms.fm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.fragment.BaseFragmentStackActivity;
import com.torvivia.qms.fm.fragment.ViewPageHomeFragment;
import com.torvivia.qms.fm.util.AppPrefs;

public class TabsHomeFragment extends BaseFragmentStackActivity implements
		Handler.Callback {
	private Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_home_fragment);
		addFragment(new ViewPageHomeFragment(), R.id.home_fragment_content);
		MessageCenter.getInstance().addHandler(handler);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 531:
			App.getInstance().exitApp();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the post, so the runnable is scheduled once each time the
		// flag is set, not on every resume. It runs 1000 ms later on this handler.
		if (AppPrefs.isPushShowSubject()) {
			AppPrefs.setPushShowSubject(false);
			handler.postDelayed(new OpenHistoryRunnable(this), 1000);
		}
	}

	@Override
	protected void onDestroy() {
		MessageCenter.getInstance().removeHandler(handler);
		super.onDestroy();
	}

}
