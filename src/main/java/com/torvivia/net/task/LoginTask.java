/*
 * Runs ApiManager.login on the worker thread. For a StoryItem reply it marks the user as
 * registered and login as started, saves the user info and sets the shared registered user.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.StoryItem;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.UserPrefs;

/**
 * Logs in through ApiManager.login with params user, password and description. It posts 238 with arg1 0
 * on success or -1 otherwise; arg2 is always 0.
 */
public class LoginTask extends BaseAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        return login(params);
    }

    public LoginTask(MessageCallback listener) {
        this.listener = listener;
    }

    protected Item login(Object... params) {
        // params needs at least three String entries. Fewer raise ArrayIndexOutOfBoundsException,
        // and other types raise ClassCastException.
        String user = (String) params[0];
        String pwd = (String) params[1];
        String desc = (String) params[2];
        int type = 0;
        Item result = ApiManager.getInstance().login(user, pwd, desc);

        // Any reply that is not a StoryItem, whether an ApiError or null, counts as a failure.
        if (result instanceof StoryItem) {
            StoryItem reply = (StoryItem) result;
            reply.summary = StringUtil.toNonNull(desc);
            PlaybackCore.getInstance().setRegUserFlag(true);
            UserPrefs.setLoginStarted(true);
            UserPrefs.saveUserInfo(reply);
            // The shared registered user receives reply.copy(), while saveUserInfo was given reply
            // itself.
            PlaybackCore.getInstance().setRegUser(reply.copy());
            notifyResult(0, type);
        } else if (result instanceof ApiError) {
            notifyResult(-1, type);
        } else {
            notifyResult(-1, type);
        }
        return null;
    }

    private void notifyResult(int result, int id) {
        // The message is built and delivered from inside doInBackground, so onMessage runs on the
        // worker thread, not the UI thread.
        if (listener != null) {
            Message msg = new Message();
            msg.what = 238;
            msg.arg1 = result;
            msg.arg2 = id;
            listener.onMessage(msg);
        }
    }
}
