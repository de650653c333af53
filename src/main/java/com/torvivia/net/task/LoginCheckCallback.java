/*
 * Turns the outcome of WeiboManager.ensureUserInfo into a result code on the owning
 * LoginCheckTask. It reports 0 when SinaUserPrefs holds a user name after success. It reports -1,
 * with a toast, when the name is missing or the fetch fails with a Weibo or I/O error.
 */
package com.torvivia.net.task;

import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.weibo.UserFetchCallback;
import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

/**
 * Callback for LoginCheckTask
 */
class LoginCheckCallback implements UserFetchCallback {

	final LoginCheckTask task;

	LoginCheckCallback(LoginCheckTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess() {
		String userName = SinaUserPrefs.getName();
		String avatar = SinaUserPrefs.getFaceUrl();

		// is loading failed?
		if (userName == null) {
			// The same string resource is shown for a missing name, a Weibo error and an I/O
			// error, so the user sees one message for all three failures.
			ToastUtil.showToastRes(task.context, 2131296296);
			task.notifyResult(-1, null, null);
			return;
		}

		int result = 0;

		task.notifyResult(result, null, null);
	}

	@Override
	public void onWeiboError(WeiboException e) {

		Logger.logInfo(LoginCheckTask.TAG, e.getMessage());

		ToastUtil.showToastRes(task.context, 2131296296);
		task.notifyResult(-1, null, null);
	}

	@Override
	public void onIoError(IOException e) {
		Logger.logInfo(LoginCheckTask.TAG, e.getMessage());

		ToastUtil.showToastRes(task.context, 2131296296);
		task.notifyResult(-1, null, null);
	}
}
