/*
 * Guards a per-post action button. When NetworkUtil reports -1001, when the user has not logged
 * in, or when the post is the viewer's own, it shows a message and stops. Otherwise it disables
 * the button and runs TextViewBindTask on the thread pool with the button, the post and the
 * activity.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivia.net.json.objects.reply.Entry;
import com.torvivia.net.task.TextViewBindTask;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;

class BodyActionClickListener implements View.OnClickListener {

	private Entry post;
	private TextView actionView;
	final BbsBodyActivity activity;

	public BodyActionClickListener(BbsBodyActivity activity,
			TextView actionView, Entry post) {
		this.activity = activity;
		this.post = post;
		this.actionView = actionView;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.getNetworkType() == -1001) {
			ToastUtil.showToast(activity,
					activity.resources.getString(2131296410));
			return;
		}
		//如果还没登陆走登陆流程
		if (!UserPrefs.isLoginStarted()) {
			// With no login, checkShareBinding on the activity takes over and no task is queued.
			activity.checkShareBinding();
			return;
		} else if (AppPrefs.getUserId() == post.author.userId) {
			Toast.makeText(activity,
					activity.resources.getString(2131296272),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The button is disabled before the task is queued, so further taps cannot queue a second
		// task for the same post.
		actionView.setClickable(false);
		ThreadPoolUtil.execute(new TextViewBindTask(actionView, post, activity));
	}
}
