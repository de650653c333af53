/*
 * Turns the Weibo SDK's authorization callbacks into calls on the AuthStateListener held by
 * WeiboManager. A completed dialog produces a token that replaces the static
 * WeiboManager.accessToken and sets the logged-in flag. Errors and cancel are forwarded, each
 * after a null check on the listener.
 */
package com.torvivia.qms.fm.weibo;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

class WeiboAuthAdapter implements WeiboAuthListener {
	
	final WeiboManager manager;
	WeiboAuthAdapter(WeiboManager manager) {
		this.manager = manager;
	}

	@Override
	public void onComplete(Bundle values) {
		// read the returned access_token and expires_in
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");

		// Assigned before the validity check, so later API calls see the new token in both
		// branches.
		WeiboManager.accessToken = new Oauth2AccessToken(token, expires_in);

		if (WeiboManager.accessToken.isSessionValid()) { // check this token expired or not
			manager.setLoggedIn(true);
			// Persisted only when valid, so WeiboManager.login can restore it later. It relies on
			// the activity stored by login, so login has to run first.
			WeiboTokenStore.saveToken(WeiboManager.activity, WeiboManager.accessToken);
			if ( manager.callback != null ) {
				manager.callback.onResult(true);
			}
		} else { // token expired
			manager.setLoggedIn(false);
			if ( manager.callback != null ) {
				manager.callback.onResult(false);
			}
		}
	}

	@Override
	public void onError(WeiboDialogError e) {
		if ( manager.callback != null ) {
			manager.callback.onFailure(e.getMessage());
		}
	}

	@Override
	public void onCancel() {
		if ( manager.callback != null ) {
			manager.callback.onCancel();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		if ( manager.callback != null ) {
			manager.callback.onFailure(e.getMessage());
		}
	}

}
