/*
 * Dialog button listener that dismisses the helper-managed dialog and then opens the system
 * wireless settings screen through the ACTION_WIRELESS_SETTINGS intent, without finishing the logo
 * activity.
 */
package com.torvivia.qms.fm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.torvivia.qms.fm.dialog.AlertHelper;

class LogoWirelessSettingsListener implements DialogInterface.OnClickListener {
    final LogoActivity activity;

    LogoWirelessSettingsListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertHelper.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
