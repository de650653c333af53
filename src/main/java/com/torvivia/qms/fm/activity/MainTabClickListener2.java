/*
 * Click listener that selects tab index 2 of the main activity whenever its view is clicked.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;

class MainTabClickListener2 implements View.OnClickListener {
    final MainActivity activity;
    MainTabClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(2);
    }
}
