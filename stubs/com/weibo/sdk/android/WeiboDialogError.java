package com.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK's sign-in dialog error (com.weibo.sdk.android.WeiboDialogError).
 */
public class WeiboDialogError extends Exception {

}
