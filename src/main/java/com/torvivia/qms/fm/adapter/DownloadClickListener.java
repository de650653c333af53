/*
 * Handles a tap on a favorite row in StoryListAdapter and acts on the download state fixed when
 * the row was bound. In state 0 it swaps the status icon for a progress bar, writes value 2 for
 * the story through FavoriteStorySQLiteDAO and hands the info to TaskLauncher.saveFavorite. In
 * state 1 it sets index 0 and type 9 in the shared PlaybackCore, then opens the story screen
 * through the owning adapter. State 2 does nothing.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

class DownloadClickListener implements View.OnClickListener {

    /**
     * Captured at bind time, so a tap acts on the state the row showed then; StoryListAdapter
     * passes only 0 or 1.
     */
    final int downloadState;
    final ImageView statusIcon;
    final ProgressBar progressBar;
    final FavoriteInfo info;
    final StoryListAdapter owner;

    DownloadClickListener(StoryListAdapter owner, int state, ImageView icon,
            ProgressBar progress, FavoriteInfo info) {
        this.owner = owner;
        this.downloadState = state;
        this.statusIcon = icon;
        this.progressBar = progress;
        this.info = info;
    }

    @Override
    public void onClick(View v) {

        if (downloadState == 0) {
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            FavoriteStorySQLiteDAO.update(info.storyId, 2);
            TaskLauncher.saveFavorite(info);
        } else if (downloadState == 1) {
            Logger.logError("BWCore", "downState == 1 story.storyId"
                    + info.storyId);
            PlaybackCore.getInstance().storyIndex = 0;
            PlaybackCore.getInstance().typeIndex = 9;
            // This check must run before currentStoryId is overwritten on the next step, so flagG
            // only turns true when this story was already current.
            if (info.storyId == PlaybackCore.getInstance().currentStoryId) {
                PlaybackCore.getInstance().flagG = true;
            }
            PlaybackCore.getInstance().currentStoryId = info.storyId;
            owner.launchStoryActivity(125, 0, info.storyId);
        } else if (downloadState == 2) {
        }
    }
}
