package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.data.PlaybackCore;

class HomeItemClickListener implements View.OnClickListener {
  final HomeFragment fragment;
  final int storyId;

  /**
   * aSource holds the story id.
   */
  HomeItemClickListener(final HomeFragment aFragment, final int aSource) {
    fragment = aFragment;
    storyId = aSource;
  }

  @Override
  public void onClick(View v) {
    // Clicking the story that is already current sets flagG; it is never cleared
    // here.
    if (storyId == PlaybackCore.getInstance().currentStoryId) {
      PlaybackCore.getInstance().flagG = true;
    }
    fragment.openCoverStory(PlaybackCore.getInstance().dataStore.subjectId, storyId);
  }
}
