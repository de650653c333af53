/*
 * Click listener that moves the main activity to tab index 1 on every click of its view.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;

class MainTabClickListener1 implements View.OnClickListener {
    final MainActivity activity;
    MainTabClickListener1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(1);
    }
}
