/*
 * Opens the user space screen for a reply author tapped in the comment list, logging the userId
 * first. A non-positive userId shows a load-failure toast instead. The UserInfo travels in a
 * Bundle under the same keys AvatarClickListener uses, and the activity is started directly
 * instead of through ActivityLauncher.
 */
package com.torvivia.qms.fm.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewUserSpaceActivity;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ToastUtil;

class NameClickListener implements View.OnClickListener {
	NameClickListener(final CommentAdapter adapter, final UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}
	final UserInfo user;
	final CommentAdapter adapter;
	
	@Override
	public void onClick(View v) {
		Logger.logWarning("BWCore", "User userid:" + user.userId);
		if(user.userId <= 0) {
			ToastUtil.showToastRes(adapter.activity, R.string.load_fail);
		}else{
		Intent intent = new Intent(adapter.activity,NewUserSpaceActivity.class);		
		Bundle bundle =  new Bundle();
		 bundle.putSerializable("send_use_key", user);
		 intent.putExtra("send_use_bound",bundle);  
		 adapter.activity.startActivity(intent);     			         
	}
}
}
