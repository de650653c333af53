/*
 * Reports how fetching the Weibo user's profile ended: success, a Weibo API error, or an I/O
 * error.
 */
package com.torvivia.qms.fm.weibo;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface UserFetchCallback {
	
	public void onSuccess();
	public void onWeiboError(WeiboException error);
	public void onIoError(IOException error);

}
