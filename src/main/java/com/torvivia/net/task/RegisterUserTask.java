/*
 * Registers an account through ApiManager.registerByOpen and reports the outcome to a
 * MessageCallback. A StoryItem reply marks the user as registered in PlaybackCore and UserPrefs;
 * any other reply only reports failure. doInBackground just delegates and always returns null, so
 * the listener message is the only result.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.StoryItem;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.UserPrefs;

public class RegisterUserTask extends BaseAsyncTask {

    public RegisterUserTask(MessageCallback listener) {
        super();
        super.listener = listener;
    }

    /**
     * Parameters in this order: account, password, uid and user name as String, then sex as
     * Integer. A wrong type fails at the cast.
     */
    protected Item registerUser(Object... params) {
        String account = (String) params[0];
        String pwd = (String) params[1];
        String uid = (String) params[2];
        String userName = (String) params[3];
        int sex = (Integer) params[4];
        Item item = ApiManager.getInstance().registerByOpen(account, pwd, uid, userName, sex);

        if (item instanceof StoryItem) {
            Logger.logInfo("BWCore", "RegisterUserAsyncTask RegUser");
            // PlaybackCore gets a copy of the reply, while UserPrefs saves the reply object
            // itself.
            PlaybackCore.getInstance().setRegUser(((StoryItem) item).copy());
            PlaybackCore.getInstance().setRegUserFlag(true);
            UserPrefs.setLoginStarted(true);
            UserPrefs.saveUserInfo((StoryItem) item);

            sendRegisterResult(0, 0, uid);

        } else if (item instanceof ApiError) {
            ApiError header = (ApiError) item;
            Logger.logInfo("BWCore", "RegisterUserAsyncTask ResponseHeader" + header.errorCode);
            // Only error code 21501 is passed on in arg2. Every other error code, like a reply of
            // an unknown type, reports status 0.
            if (header != null && header.errorCode == 21501) {
                sendRegisterResult(-1, header.errorCode, uid);
            } else {
                sendRegisterResult(-1, 0, uid);
            }

        } else {
            sendRegisterResult(-1, 0, uid);
        }

        return null;
    }

    /**
     * arg1 carries 0 or -1, arg2 the status, and obj the uid. Nothing is sent when no listener is
     * set.
     */
    private void sendRegisterResult(int resultCode, int status, String uid) {
        if (listener != null) {
            Message message = new Message();
            message.what = 235;
            message.arg1 = resultCode;
            message.arg2 = status;
            message.obj = uid;
            listener.onMessage(message);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Object result = registerUser(params);
        return result;
    }

}
