/*
 * Confirm listener for the logo screen's dialog. It dismisses the helper-managed dialog, records
 * in AppPrefs that favorites should be entered, and then calls finishToHomeOrWelcome with true.
 */
package com.torvivia.qms.fm.activity;

import android.content.DialogInterface;

import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;

class LogoConfirmListener implements DialogInterface.OnClickListener {
    final LogoActivity activity;

    LogoConfirmListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertHelper.dismiss();
        AppPrefs.setEnterFavorite(true);
        ActivityNav.finishToHomeOrWelcome(activity, true);
    }
}
