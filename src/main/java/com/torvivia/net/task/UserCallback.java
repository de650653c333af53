package com.torvivia.net.task;

import com.torvivia.net.json.objects.UserInfo;

/**
 * Interface of getting the response when getting the user info from the server
 */
public interface UserCallback {
	/**
	 * Called with the loaded user.
	 * 
	 * @param user the loaded user
	 */
	public void onUserLoaded(UserInfo user);
}
