/*
 * Handles a choice in the manage-favorite dialog for one story id. It removes the favorite through
 * TaskLauncher when the network check allows it.
 */
package com.torvivia.qms.fm.fragment;

import android.content.DialogInterface;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class FavoriteRemoveClickListener implements DialogInterface.OnClickListener {
    final MineItemLongClickListener listener;
    final int storyId;

    FavoriteRemoveClickListener(MineItemLongClickListener mineItemLongClickListener, int i) {
        this.listener = mineItemLongClickListener;
        this.storyId = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index selects an entry of manage_favorite_array. Only the entry whose text matches
        // this literal acts; any other choice does nothing.
        if (this.listener.fragment.getResources().getStringArray(R.array.manage_favorite_array)[i].equals("取消收藏")) {
            // When getNetworkType returns -1001, only an error toast is shown and nothing is sent.
            if (-1001 == NetworkUtil.getNetworkType()) {
                ToastUtil.showToastRes(this.listener.fragment.activity, R.string.current_network_error);
            } else {
                TaskLauncher.unfavouriteStory(storyId);
            }
        }
    }
}
