/*
 * Sends feedback off the UI thread and reports the outcome. The text goes to ApiManager's
 * createFeedback in the background. Afterwards, on the UI thread, the progress helper is dismissed
 * and an ApiError result produces a toast.
 */
package com.torvivia.qms.fm.activity;

import android.os.AsyncTask;

import com.torvivia.net.ApiManager;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.dialog.ProgressHelper;
import com.torvivia.qms.fm.util.ToastUtil;

class FeedbackSubmitTask extends AsyncTask<Object, Integer, Item> {

    final FeedbackActivity activity;

    FeedbackSubmitTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Item doInBackground(Object... params) {
        return submitFeedback(params);
    }

    @Override
    protected void onPostExecute(Item result) {
        onFeedbackResult(result);
    }

    protected Item submitFeedback(Object... params) {
        // String.valueOf turns a null argument into the text "null"; with no arguments params[0]
        // throws.
        String key = String.valueOf(params[0]);

        return ApiManager.getInstance().createFeedback(key);
    }

    protected void onFeedbackResult(Item result) {
        // The progress helper is dismissed for every result, including ones that are not an
        // ApiError.
        ProgressHelper.dismiss();

        if (result instanceof ApiError) {
            FeedbackActivity activity = this.activity;

            ApiError apiError = (ApiError) result;
            switch (apiError.errorCode) {
                // Error code 0 shows a resource toast and closes the activity.
                case 0:
                    ToastUtil.showToastRes(activity, 2131296337);
                    this.activity.finish();
                    break;

                // Any other code shows the error's own message and leaves the activity open.
                default:
                    ToastUtil.showToast(activity, apiError.getMessage());
                    break;
            }
        }
    }

}
