/*
 * Fetches one user by calling getUsers with a one-element id array and keeps the first entry of
 * the returned list. onPostExecute calls the callback only when a user was found. A failed, empty
 * or unexpected response never reaches the callback.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.qms.fm.util.Logger;

/**
 * Get the user info with the given user id
 */
public class UserTask extends BaseAsyncTask {

	private int userId;
	private UserInfo user;
	private UserCallback callback;// The response callback after getting the user

	public UserTask(int userId, UserCallback callback) {
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Logger.logInfo("BWCore", "GetUserAnsyTask doInBackground");

		Item aitingType = ApiManager.getInstance().getUsers(new int[] { userId });

		// The cast is inside the try, so a response that is not an ItemList is caught and logged,
		// and user stays null.
		try {
			@SuppressWarnings("unchecked")
			ItemList<UserInfo> users = (ItemList<UserInfo>) aitingType;
			if (users != null && users.size() != 0) {
				user = users.get(0);
				Logger.logInfo("BWCore", "GetUserAnsyTask mUser");
			}
		} catch (Exception e) {
			Logger.logInfo("BWCore", "GetUserAnsyTask doInBackground" + e.toString());
		}

		// The task result comes from the base class. The loaded user is passed to onPostExecute
		// through the user field, not through the result.
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Logger.logInfo("BWCore", "GetUserAnsyTask onPostExecute");

		super.onPostExecute(result);

		if (user != null) {
			callback.onUserLoaded(user);
		}
	}
}
