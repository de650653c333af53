/*
 * Before the user can interact with the comment view, a login is requested when none has started
 * yet.
 */
package com.torvivia.qms.fm.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torvivia.qms.fm.util.UserPrefs;

class CommentTouchListener implements View.OnTouchListener {

    final CommentActivity activity;

    CommentTouchListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN triggers the check, so a single gesture calls ensureLoggedIn once.
        if (!UserPrefs.isLoginStarted() && event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.ensureLoggedIn();
            // Returning true consumes the touch, so the view does not react to it until a login
            // has started.
            return true;
        }

        // Returning false lets the view handle the event normally.
        return false;
    }

}
