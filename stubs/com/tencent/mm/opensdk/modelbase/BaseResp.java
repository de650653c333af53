package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's response base (see openapi.WXAPIFactory): its code and failure text. */
public abstract class BaseResp {

	/**
	 * Only ERR_OK is defined here; the SDK's ErrCode also names failure codes such as
	 * ERR_USER_CANCEL (-2).
	 */
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
	public String errStr;
}
