package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.util.Util;

import standin.StandinAccount;

/**
 * Stand-in for the Tencent Weibo SDK's web sign-in screen (com.tencent.weibo.sdk.android.component.Authorize):
 * signs in the local stand-in account, stores its token where Util.getSharePersistent reads it, and
 * returns RESULT_OK.
 */
public class Authorize extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows no sign-in page, unlike the SDK's screen, which waits for the user.
		Util.saveSharePersistent(this, "ACCESS_TOKEN", StandinAccount.accessToken);
		Util.saveSharePersistent(this, "EXPIRES_IN", String.valueOf(StandinAccount.expiresIn));
		Util.saveSharePersistent(this, "OPEN_ID", StandinAccount.openId);
		setResult(RESULT_OK);
		finish();
	}
}
