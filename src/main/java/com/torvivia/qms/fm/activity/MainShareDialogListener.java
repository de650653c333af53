package com.torvivia.qms.fm.activity;

import android.content.DialogInterface;

import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.qms.fm.R;

/**
 * Starts downloading the update with the item's id, into a file named with the down_to_load text
 * followed by the item's version name.
 */
class MainShareDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final AudioInfo item;

    MainShareDialogListener(MainActivity activity, AudioInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaskLauncher.downloadApk(activity.getResources().getString(R.string.down_to_load)+ item.name, item.id);
    }
}
