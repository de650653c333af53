/*
 * Saves a user's profile through ApiManager.modifyUser and tells a UserInfoModifyCallback which
 * field changed. The four-argument constructor writes the new value into the given UserInfo. The
 * background step sends the whole profile and keeps any ApiError reply. onPostExecute then calls
 * the callback method chosen by the field type.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.util.Logger;

public class UserInfoModifyTask extends BaseAsyncTask {
	private UserInfo userInfo;
	private UserInfoModifyCallback listener2;
	private int fieldType;
	private ApiError response;

	public UserInfoModifyTask(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserInfoModifyTask(UserInfo userInfo, String data, int fieldType, UserInfoModifyCallback listener) {
		this.userInfo = userInfo;
		this.fieldType = fieldType;
		this.listener2 = listener;

		// Only type 1 (nickname) and type 2 (intro) change the passed-in object here; other types
		// send the profile unchanged.
		switch (fieldType) {
		case 1:
			this.userInfo.nickname = data;
			break;
		case 2:
			this.userInfo.intro = data;
			break;

		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		ApiManager client = ApiManager.getInstance();

		// Every field listed is sent on each run, whichever one changed.
		Item item = client.modifyUser(userInfo.nickname, userInfo.gender, userInfo.province, userInfo.city, userInfo.avatarUrl);

		if (item != null) {
			if (item instanceof ApiError) {
				Logger.logInfo("BEI_WO_TAG", "ModfiyUserInforAnsyTaskaitType instanceof ResponseHeader");
				response = (ApiError) item;
			}
		}
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// response stays null when the reply is not an ApiError. With the one-argument constructor
		// fieldType stays 0, so no callback runs.
		switch (fieldType) {
		case 1:
			listener2.onNameModified(response, userInfo.nickname);
			break;
		case 2:
			listener2.onDescModified(response, userInfo.intro);
			break;
		case 3:
			listener2.onAvatarModified(response, userInfo.gender);
			break;
		case 4:
			listener2.onBackgroundModified(response, userInfo.province, userInfo.city);
			break;
		}

	}
}
