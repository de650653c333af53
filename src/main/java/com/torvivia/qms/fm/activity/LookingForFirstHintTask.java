package com.torvivia.qms.fm.activity;

import com.torvivia.qms.fm.R;

/**
 * Sets the hint, not the text, so it leaves what the user typed in place. It touches a view, so it
 * must run on the UI thread.
 */
class LookingForFirstHintTask implements Runnable {
    final LookingForActivity activity;
    LookingForFirstHintTask(LookingForActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInput.setHint(activity
                        .getString(R.string.looking_for_location_hint_first));
    }
}
