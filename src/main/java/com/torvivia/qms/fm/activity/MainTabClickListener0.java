/*
 * Click listener that switches the main activity to tab index 0; its siblings select tabs 1 to 3.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;

class MainTabClickListener0 implements View.OnClickListener {
    final MainActivity activity;
    MainTabClickListener0(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(0);
    }
}
