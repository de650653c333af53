/*
 * Wraps a Tencent QQ SDK session as a lazily created singleton used for login, token authorization
 * and sharing to QQ or Qzone. The SDK objects are built in init from the static activity, so
 * setActivity must be called before the other methods. If getInstance first runs with no activity
 * set, those objects stay null until setActivity calls init. authorize and shareToQzone report
 * through QqTokenListener, while login and shareToQq first pass checkAuthorized and report through
 * QqLoginListener. The hosting activity must forward onActivityResult here so the SDK can deliver
 * its result.
 */
package com.torvivia.qms.fm.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ToastUtil;
import com.tencent.connect.b.r;

import java.util.ArrayList;

public class QqAuthManager {

	/**
	 * Written by QqLoginListener when a login response carries a nickname.
	 */
	String nickname;

	com.tencent.tauth.c tencentAuth;
	private com.tencent.connect.a_2 userInfo;
	private com.tencent.connect.c.a_2 qzoneShare = null;
	/**
	 * Static, so it is shared across instances; checkAuthorized treats null as not authorized and
	 * shows no toast in that case.
	 */
	public static r qqAuth;

	public static Activity activity = null;
	public static QqAuthManager instance = null;

	/**
	 * Sent as cflag with Qzone shares; nothing in this class assigns it, so it stays 0.
	 */
	private int sharingFlags;
	private int requestType = 1;

	private QqAuthManager() {
		init();
	}

	public static QqAuthManager getInstance() {
		if (instance == null) {
			instance = new QqAuthManager();
		}
		return instance;
	}

	public void shareToQq(String title, String comment, String summary, String imageUrl, String targetUrl, LoginResultCallback listener) {

		// When checkAuthorized fails, nothing is sent and listener is never called, apart from the
		// toast shown there.
		if (checkAuthorized()) {
			final Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("targetUrl", targetUrl);
			bundle.putString("comment", comment);
			bundle.putString("summary", summary);
			// The SDK takes image URLs as a list, so the single URL is wrapped in a one-element
			// list.
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imageUrl);
			bundle.putStringArrayList("imageUrl", imageUrls);

			tencentAuth.a(activity, bundle, new QqLoginListener(this, listener));
		}
	}

	public void shareToQzone(String appName, String site, String title, String content, String summary, String imageUrl, String targetUrl, TokenResultCallback listener) {

		final Bundle bundle = new Bundle();
		// Concatenating with an empty string turns a null argument into the text "null" rather
		// than a null extra.
		bundle.putString("title", "" + title);
		bundle.putString("imageUrl", "" + imageUrl);

		bundle.putString("targetUrl",
				"" + targetUrl);
		bundle.putString("summary", "" + summary);
		bundle.putString("site", "" + site);
		bundle.putString("appName", "" + appName);

		bundle.putInt("req_type", requestType);
		bundle.putInt("cflag", sharingFlags);

		qzoneShare.a(activity, bundle, new QqTokenListener(this, listener));

	}

	public void login(LoginResultCallback listener) {
		if (checkAuthorized()) {
			// A new user-info object is built on each call from the current qqAuth.a() value.
			userInfo = new com.tencent.connect.a_2(activity.getApplicationContext(), qqAuth.a());
			userInfo.a(new QqLoginListener(this, listener));
		}
	}

	public boolean isSessionValid() {
		return qqAuth.b();
	}

	/**
	 * Returns null when the SDK object has not been built or qqAuth.b() is false.
	 */
	public String getAccessToken() {
		if (tencentAuth != null && qqAuth.b()) {
			return tencentAuth.a();
		}
		return null;
	}

	public void setActivity(Activity act) {
		activity = act;
		// The SDK objects are only built the first time an activity is supplied; later calls just
		// replace the activity.
		if (tencentAuth == null)
			init();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (tencentAuth != null) {
			tencentAuth.a(requestCode, resultCode, data);
		}
	}

	public void authorize(TokenResultCallback listener) {

		// If qqAuth.b() is already true, nothing is requested and listener is never called.
		if (!qqAuth.b()) {
			Logger.logInfo("BWCore", "!mQQAuth.isSessionValid()");

			tencentAuth.a(activity, "all", new QqTokenListener(this, listener));
		} else {
			Logger.logInfo("BWCore", " mQQAuth.isSessionValid()");
		}
	}

	private boolean checkAuthorized() {
		boolean authorized = false;
		if (qqAuth != null) {
			// Both qqAuth.b() and a non-null qqAuth.a().d() are required; either failing shows the
			// error toast.
			if (qqAuth.b() && qqAuth.a().d() != null) {
				authorized = true;
			}
			if (!authorized) {
				ToastUtil.showToastRes(activity, R.string.send_microblog_lbs_error1);
			}
		}
		return authorized;
	}

	private void init() {
		if (activity != null) {
			Context context = activity.getApplicationContext();
			qqAuth = r.a("YOUR_QQ_APP_ID", context);
			tencentAuth = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", activity);
			qzoneShare = new com.tencent.connect.c.a_2(context, qqAuth.a());
		}
	}
}
