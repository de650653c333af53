/*
 * Click listener that calls switchTab with index 3, showing the main activity's fourth tab.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;

class MainTabClickListener3 implements View.OnClickListener {
    final MainActivity activity;
    MainTabClickListener3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(3);
    }
}
