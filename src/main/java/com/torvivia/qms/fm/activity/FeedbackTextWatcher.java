/*
 * Keeps the feedback activity's count in step with the text: every change passes the current text
 * to updateCount.
 */
package com.torvivia.qms.fm.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Receives the whole current text, not just the changed range.
        activity.updateCount(s);
    }

    public void afterTextChanged(Editable s) {

    }

}
