/*
 * Runnable that swaps the search box hint for the second location hint string. It changes a view,
 * so it has to run on the UI thread, and the typed text stays untouched.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.qms.fm.R;

class LookingForSecondHintTask implements Runnable {
    final LookingForActivity activity;
    LookingForSecondHintTask(LookingForActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInput.setHint(activity.getString(R.string.looking_for_location_hint_second));
    }
}
