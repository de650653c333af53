package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's factory. The real SDK only talks to the WeChat app, which can't be
 * had here: this API keeps each request it is sent in {@link #sent} (where a test can read it) and
 * answers it as WeChat would, with a success response to the handler that the activity gave
 * handleIntent.
 */
public class WXAPIFactory {

	/** The requests sent to "WeChat", oldest first. */
	public static final List<BaseReq> sent = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			private IWXAPIEventHandler handler;

			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
				// The intent is ignored and false is always returned, whereas the SDK reads
				// WeChat's answer from it. The handler is kept for sendReq.
				handler = eventHandler;
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				sent.add(req);
				if (handler != null) {
					SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
					resp.errCode = BaseResp.ErrCode.ERR_OK;
					handler.onResp(resp);
				}
				return true;
			}
		};
	}
}
