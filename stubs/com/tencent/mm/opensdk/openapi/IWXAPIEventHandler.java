package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK's event handler: gets WeChat's answer to a request. */
public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}
