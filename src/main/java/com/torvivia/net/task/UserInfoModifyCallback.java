/*
 * Receives the server reply and the new value after a user field changes; UserInfoModifyTask calls
 * the method that matches its field type.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.ApiError;

public interface UserInfoModifyCallback {
	public void onNameModified(ApiError response, String name);
	public void onDescModified(ApiError response, String decs);
	public void onAvatarModified(ApiError response, int avinfo);
	public void onBackgroundModified(ApiError response, String bgUrl, String thumbUrl);
}
