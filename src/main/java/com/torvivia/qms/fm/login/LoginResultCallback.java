/*
 * Reports whether a QQ login or share ended in success, with error text.
 */
package com.torvivia.qms.fm.login;

public interface LoginResultCallback {
	public void onLoginResult(boolean isSuccessed, String errorMsg);
}
