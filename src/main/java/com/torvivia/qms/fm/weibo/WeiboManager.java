/*
 * Singleton that drives Weibo sign-in and posting. login restores a saved token and records the
 * activity and listener. authorize then runs either single sign-on or the web dialog; both report
 * through WeiboAuthAdapter, and onActivityResult must be forwarded for the sign-on path. Static
 * helpers post statuses with the shared token and map error JSON to string resources.
 * ensureUserInfo refreshes the cached profile in SinaUserPrefs through a uid-then-profile request
 * chain.
 */
package com.torvivia.qms.fm.weibo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ResUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.api.AccountAPI;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;
import com.weibo.sdk.android.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboManager {
	
	private static WeiboManager instance = null;
	/**
	 * Set by login and read by authorize, the auth adapter and the token store, so login must come
	 * before authorize.
	 */
	public static Activity activity = null;
	
	private SsoHandler ssoHandler = null;
	private WeiboAuthListener authListener = null;
	/**
	 * Fixed once in the constructor by probing for the SsoHandler class.
	 */
	private boolean ssoAvailable = false;
	public boolean loggedIn = false;
	AuthStateListener callback = null;
	/**
	 * Static so the listeners and the static posting helpers can reach it. It is replaced by login
	 * from storage and by WeiboAuthAdapter after authorization.
	 */
	public static Oauth2AccessToken accessToken;
	
	private Weibo weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html");
	
	/**
	 * Creates the single instance on the first call, which is also when SSO support is probed.
	 */
	public static WeiboManager getInstance() {
		if ( instance == null ) {
			instance = new WeiboManager();
		}
		return instance;
	}
	
	private WeiboManager() {
		ssoAvailable = isSsoSupported();
		authListener = new WeiboAuthAdapter(this);
	}
	
	public void setCallback(AuthStateListener callback) {
		this.callback = callback;
	}
	
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	
	/**
	 * Uses single sign-on when the SsoHandler class loads, keeping the handler so onActivityResult
	 * can finish the flow. Otherwise it opens the web authorization dialog.
	 */
	public void authorize() {
		if ( ssoAvailable ) {
			ssoHandler = new SsoHandler(activity, weibo);
			ssoHandler.authorize(authListener);
		} else {
			if ( weibo != null ) {
				weibo.authorize(activity, authListener);
			}
		}
	}
	
	/**
	 * The sign-on flow completes through the activity result, so the host activity must forward
	 * its onActivityResult here. Without SSO there is nothing to hand on.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ( ssoAvailable ) {
			if ( ssoHandler != null ) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * Posts text with the pic argument using the current static token, and the result arrives on
	 * requestListener. Nothing is sent when the Weibo API class cannot be loaded. upload takes pic
	 * second, ahead of lat and lon.
	 */
	public static void uploadStatusWithPic(String content, String lat, String lon,
			String pic, RequestListener requestListener) {
		if ( isWeiboApiAvailable() ) {
			StatusesAPI api = new StatusesAPI(accessToken);
			if ( api != null ) {
				api.upload(content, pic, lat, lon, requestListener);
			}
		}
	}
	
	/**
	 * Same flow as uploadStatusWithPic, but text only, through update.
	 */
	public static void postStatus(String content, String lat, String lon,
			RequestListener requestListener) {
		if ( isWeiboApiAvailable() ) {
			StatusesAPI api = new StatusesAPI(accessToken);
			if ( api != null ) {
				api.update(content, lat, lon, requestListener);
			}
		}
	}
	
	/**
	 * Records the activity and listener for later authorize calls, then loads the stored token.
	 * loggedIn becomes true, and the Wi-Fi state is captured for the SDK, only when that token is
	 * valid. Otherwise loggedIn keeps its previous value.
	 */
	public void login(Activity activity, AuthStateListener callback) {
		WeiboManager.activity = activity;
		this.callback = callback;
		accessToken = WeiboTokenStore.loadToken(WeiboManager.activity);
		if ( accessToken.isSessionValid() ) {
			loggedIn = true;
			Weibo.isWifi = Utility.isWifi(WeiboManager.activity);
		}
	}
	
	/**
	 * Checks at runtime whether the single sign-on class loads. A missing class is logged and
	 * gives false.
	 */
	private boolean isSsoSupported() {
		boolean ssoSupported = false;

		try {
			Class.forName("com.weibo.sdk.android.sso.SsoHandler");
			ssoSupported = true;
		} catch (ClassNotFoundException ex) {
			Log.e("WeiboShare", "com.weibo.sdk.android.sso.SsoHandler not found");
		}

		return ssoSupported;
	}
	
	private static boolean isWeiboApiAvailable() {
		boolean available = false;

		try {
			Class.forName("com.weibo.sdk.android.api.WeiboAPI");
			available = true;
		} catch (ClassNotFoundException ex) {
			Log.e("WeiboShare", "com.weibo.sdk.android.api.WeiboAPI not found");
		}

		return available;
	}
	
	/**
	 * Maps Weibo error JSON to a localized message. Three error_code values get their own strings.
	 * Any other code, a missing error_code or unparsable JSON falls back to the default message.
	 * Example: {"error_code":20017} yields weibo_error_20017.
	 */
	public static String getErrorMessage(String errorJson) {
		String errorMessage = ResUtil.getString2(R.string.weibo_error_default);
		
		try {
			JSONObject errorObject = new JSONObject(errorJson);
			int errorCode = errorObject.getInt("error_code");
			switch ( errorCode ) {
			case 20016:
				errorMessage = ResUtil.getString2(R.string.weibo_error_20016);
				break;
			case 20017:
				errorMessage = ResUtil.getString2(R.string.weibo_error_20017);
				break;
			case 20019:
				errorMessage = ResUtil.getString2(R.string.weibo_error_20019);
				break;
			default:
				errorMessage = ResUtil.getString2(R.string.weibo_error_default);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return errorMessage;
	}
	
	/**
	 * Needs accessToken set by login or authorization. Clearing uid before the request means a
	 * failed fetch leaves it at 0, so the next call tries again. WeiboUserIdListener finds the
	 * uid, then passes the profile response to WeiboUserInfoListener, which saves the fields and
	 * calls userCallback.
	 */
	public static void ensureUserInfo(UserFetchCallback userCallback) {
		String token = SinaUserPrefs.getAccessToken();
		// Stored user info is reused only if it belongs to the current token and has a uid;
		// otherwise it is cleared and fetched again (uid first, then the user profile).
		if ( accessToken.getToken().equals(token) && SinaUserPrefs.getUid() > 0 ) {
			userCallback.onSuccess();
		} else {
			SinaUserPrefs.saveAccessToken(accessToken.getToken());
			SinaUserPrefs.saveUid(0);
			SinaUserPrefs.saveName(null);
			SinaUserPrefs.saveFaceUrl(null);
			RequestListener userListener = new WeiboUserInfoListener(userCallback);
			AccountAPI accountAPI = new AccountAPI(WeiboManager.accessToken);
			WeiboUserIdListener requestListener = new WeiboUserIdListener(userListener);
			accountAPI.getUid(requestListener);
		}
	}

}
