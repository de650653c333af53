/*
 * Shows the optional progress dialog, calls getBbsIndex on the worker thread, then closes the
 * dialog and posts message 575 to the handler. The reply is not kept, so the message carries no
 * data and the task result is null.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;

public class RefreshTask extends BaseAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        return refresh(params);
    }

    private Handler handler;
    private ProgressDialog dialog;

    public RefreshTask(ProgressDialog dlg, Handler h) {
        handler = h;
        dialog = dlg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (dialog != null) {
            dialog.show();
        }
    }

    protected Item refresh(Object... params) {
        ApiManager.getInstance().getBbsIndex();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
        if (handler != null) {
            Message msg = handler.obtainMessage(575);
            handler.sendMessage(msg);
        }
    }

}
