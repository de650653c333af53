/*
 * Opens NewUserSpaceActivity for a user on click, serializing a UserInfo into a Bundle under
 * "send_use_key" and nesting that Bundle as the "send_use_bound" extra.
 */
package com.torvivia.qms.fm.activity.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.qms.fm.activity.NewUserSpaceActivity;
import com.torvivia.qms.fm.util.ActivityLauncher;

public class UserSpaceClickListener implements View.OnClickListener {
	private Context context;
	private UserInfo user;

	public UserSpaceClickListener(Context context, UserInfo user) {
		this.context = context;
		this.user = user;
	}

	/**
	 * Builds a UserInfo that carries only the given id as userId; every other field keeps its
	 * default value.
	 */
	public UserSpaceClickListener(Context context, int replyId) {
		this.context = context;
		this.user = new UserInfo();
		user.userId = replyId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, NewUserSpaceActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("send_use_key", user);
		intent.putExtra("send_use_bound", bundle);
		ActivityLauncher.startActivity(context, intent);
	}
}
