/*
 * Acts on a choice in the favorites long-press menu. It loads the same string array that filled
 * the dialog and compares the chosen label, so the action depends on the label text rather than on
 * its index. Only the label that leads to unfavouriteStory does anything.
 */
package com.torvivia.qms.fm.fragment;

import android.content.DialogInterface;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class MainMineFavoriteDialogListener implements DialogInterface.OnClickListener {
    final FavoriteLongClickListener longClickListener;
    final int storyId;

    MainMineFavoriteDialogListener(FavoriteLongClickListener longClickListener, int storyId) {
        this.longClickListener = longClickListener;
        this.storyId = storyId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] items = longClickListener.holder.getResources().getStringArray(R.array.storyFavoriteDialog);
        if (items[which].equals("取消收藏")) {
            // If the network type is -1001, the user gets the network_unavailable toast and no
            // request is made; any other type sends unfavouriteStory for the stored id.
            if (-1001 == NetworkUtil.getNetworkType()) {
                ToastUtil.showToastRes(longClickListener.holder.hostActivity, R.string.network_unavailable);
            } else {
                // Delete favorite story
                TaskLauncher.unfavouriteStory(storyId);
            }
        }
    }
}
