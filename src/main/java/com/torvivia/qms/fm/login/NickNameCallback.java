/*
 * Receives a user's nickname once a user-info request completes.
 */
package com.torvivia.qms.fm.login;

public interface NickNameCallback {
	public void onNickReceived(String nickname);
}
