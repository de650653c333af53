package com.tencent.weibo.sdk.android.model;

/**
 * Stand-in for the Tencent Weibo SDK's request result (com.tencent.weibo.sdk.android.model.ModelResult):
 * whether the call succeeded and its answer (a JSONObject).
 */
public class ModelResult {

	private final boolean success;
	private final Object obj;

	public ModelResult(boolean success, Object obj) {
		this.success = success;
		this.obj = obj;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getObj() {
		return obj;
	}
}
