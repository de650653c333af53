package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.util.Logger;

/**
 * Fetches announcements without returning them. When a handler is set, only message 530 is posted;
 * otherwise the listener gets 226, which PlaybackCore hands on to the UI as 530.
 */
public class HomeRefreshTask extends BaseAsyncTask {
    private Handler handler;
    private ProgressDialog dialog;

    public HomeRefreshTask(MessageCallback cbt) {
        listener = cbt;
        handler = null;
        dialog = null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * This constructor leaves listener unset.
     */
    public HomeRefreshTask(ProgressDialog dialog, Handler handler) {
        this.handler = handler;
        this.dialog = dialog;
    }
    @Override
    protected Object doInBackground(Object... args) {
        Logger.logWarning("HomeFragment","doInBackground");
        ApiManager.getInstance().getIndex();

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // A task built with the MessageCallback constructor has no handler or dialog: it tells its
        // listener instead.
        if (listener != null) {
            Message message = new Message();
            message.what = 226;
            listener.onMessage(message);
        }
        if (handler != null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog.cancel();
            }
            Message message = handler.obtainMessage(530);
            handler.sendMessage(message);
        }
    }
}
