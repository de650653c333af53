/*
 * Handles a tap on a comment author's avatar. A non-positive userId shows a load-failure toast.
 * Otherwise it logs the user, records a "face_user" statistics event, and opens the user space
 * screen with the UserInfo passed inside a Bundle. The Activity comes from the owning
 * CommentAdapter.
 */
package com.torvivia.qms.fm.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewUserSpaceActivity;
import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class AvatarClickListener implements View.OnClickListener {
	AvatarClickListener(final CommentAdapter adapter, final UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}
	final UserInfo user;
	final CommentAdapter adapter;
	
	@Override
	public void onClick(View v) {
		if (user.userId <= 0) {
			ToastUtil.showToastRes(adapter.activity, R.string.load_fail);
		} else {
			Logger.logWarning("BWCore", "User nickname:" + user.nickname);
			Logger.logWarning("BWCore", "User userid:" + user.userId);
			StatisticsUtil.onEvent(adapter.activity,"face_user");
			Intent intent = new Intent(adapter.activity,NewUserSpaceActivity.class);
		
			// The user sits in a Bundle under "send_use_key", and that Bundle goes into the intent
			// under "send_use_bound", so the receiver reads both keys in turn.
			Bundle bundle =  new Bundle();
			 bundle.putSerializable("send_use_key", user);
			 intent.putExtra("send_use_bound",bundle);  		
	
		  	ActivityLauncher.startActivity(adapter.activity, intent);
		}
	}
}
