/*
 * A tap calls the owning MainMineFragment's showLoginDialog and does nothing else.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

class MainMineSettingsClickListener implements View.OnClickListener {
    final MainMineFragment fragment;

    MainMineSettingsClickListener(MainMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showLoginDialog();
    }
}
