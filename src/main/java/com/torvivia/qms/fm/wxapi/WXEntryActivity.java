package com.torvivia.qms.fm.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ToastUtil;

/**
 * 微信分享入口。Callers build the share with one of the bundle factories below, add "Share" (1 for a
 * chat session, 2 for Moments) and start this activity. There is no WeChat SDK in this build, so the
 * share ends here: the activity shows the share result and finishes.
 */
public class WXEntryActivity extends Activity {

	private static final String KEY_TITLE = "title";
	private static final String KEY_DESCRIPTION = "description";
	private static final String KEY_URL = "url";
	private static final String KEY_THUMB = "thumb";

	/**
	 * Recommends the app to a chat session: the app name as title, the recommendation as text.
	 */
	public static Bundle createSessionBundle() {
		return buildShareBundle(ResUtil.getString2(R.string.app_name),
				ResUtil.getString2(R.string.wx_share_app_desc),
				ResUtil.getString2(R.string.wx_share_app_url), null);
	}

	/**
	 * Recommends the app on Moments, which show only the title, so the recommendation is the title.
	 */
	public static Bundle createTimelineBundle() {
		String desc = ResUtil.getString2(R.string.wx_share_app_desc);
		return buildShareBundle(desc, desc, ResUtil.getString2(R.string.wx_share_app_url), null);
	}

	/**
	 * A web page share; thumb may be null.
	 */
	public static Bundle buildShareBundle(String title, String description, String url, Bitmap thumb) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TITLE, title);
		bundle.putString(KEY_DESCRIPTION, description);
		bundle.putString(KEY_URL, url);
		if (thumb != null) {
			bundle.putParcelable(KEY_THUMB, thumb);
		}
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int share = getIntent().getIntExtra("Share", 1);
		ToastUtil.showToastRes(getApplicationContext(),
				share == 2 ? R.string.wx_share_timeline_done : R.string.wx_share_session_done);
		finish();
	}
}
