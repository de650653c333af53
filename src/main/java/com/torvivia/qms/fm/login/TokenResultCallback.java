/*
 * Receives a QQ authorization result as an integer code.
 */
package com.torvivia.qms.fm.login;

public interface TokenResultCallback {
	public void onTokenResult(int nResult);
}
