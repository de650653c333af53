package com.torvivia.qms.fm.activity;

import android.content.DialogInterface;

import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.MessageCenter;

/**
 * Sends message 121 through MessageCenter with the item's version id, 0, and the file name: the
 * down_to_load text followed by the version name.
 */
class SettingResetClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final AudioInfo item;

    SettingResetClickListener(SettingActivity activity, AudioInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageCenter.getInstance().sendMessage(121, item.id, 0,
                activity.getResources().getString(R.string.down_to_load) + item.name);
    }
}
