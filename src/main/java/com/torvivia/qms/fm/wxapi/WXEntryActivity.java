/*
 * The static factories pack the title, description, URL and optional thumbnail into a Bundle under
 * fixed keys, which onCreate reads back from the intent extras. onCreate registers with the WeChat
 * SDK, then either hands a returning WeChat intent to onResp or sends a new web-page share
 * request. onResp shows a toast and finishes.
 */
package com.torvivia.qms.fm.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ToastUtil;

/**
 * 微信分享入口。Callers build the share with one of the bundle factories below, add "Share" (1 for a
 * chat session, 2 for Moments) and start this activity. It sends the share to WeChat as a web page
 * and shows the result of WeChat's answer before it finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String APP_ID = "YOUR_WX_APP_ID";

	private static final String KEY_TITLE = "title";
	private static final String KEY_DESCRIPTION = "description";
	private static final String KEY_URL = "url";
	private static final String KEY_THUMB = "thumb";

	/**
	 * Recommends the app to a chat session: the app name as title, the recommendation as text.
	 */
	public static Bundle createSessionBundle() {
		// Each text comes from the app's string resources through ResUtil; no thumbnail is
		// attached.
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
		// Without a thumbnail the key is absent, so onCreate reads null and skips setThumbImage.
		if (thumb != null) {
			bundle.putParcelable(KEY_THUMB, thumb);
		}
		return bundle;
	}

	/**
	 * The scene the caller chose: 2 for Moments and anything else for a chat. onResp also reads it
	 * to pick its toast.
	 */
	private int share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to 1, a chat session.
		share = getIntent().getIntExtra("Share", 1);
		IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		// When the intent carries WeChat's answer, handleIntent passes it to onResp, and this
		// returns without sending another share.
		if (api.handleIntent(getIntent(), this)) {
			return;
		}
		WXWebpageObject page = new WXWebpageObject();
		// Missing extras leave the URL, title and description null.
		page.webpageUrl = getIntent().getStringExtra(KEY_URL);
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = getIntent().getStringExtra(KEY_TITLE);
		message.description = getIntent().getStringExtra(KEY_DESCRIPTION);
		Bitmap thumb = getIntent().getParcelableExtra(KEY_THUMB);
		if (thumb != null) {
			message.setThumbImage(thumb);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = message;
		req.scene = share == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {
		// On failure WeChat's own error text is shown; either way the activity finishes.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			ToastUtil.showToastRes(getApplicationContext(),
					share == 2 ? R.string.wx_share_timeline_done : R.string.wx_share_session_done);
		} else {
			ToastUtil.showToast(getApplicationContext(), resp.errStr);
		}
		finish();
	}
}
