package com.torvivia.net.task;

import android.content.Context;
import android.os.AsyncTask;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.util.ResUtil;

/**
 * Base for these tasks; context is the app context taken at construction. listener stays null
 * unless a subclass or caller sets it.
 */
public class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
    public Context context;
    public MessageCallback listener;

    public BaseAsyncTask() {
        context = ResUtil.getAppContext();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
}
