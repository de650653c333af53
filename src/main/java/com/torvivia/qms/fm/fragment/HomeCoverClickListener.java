package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

class HomeCoverClickListener implements View.OnClickListener {
  final HomeFragment fragment;
  final int position;

  HomeCoverClickListener(final HomeFragment aFragment, final int aPostion) {
    fragment = aFragment;
    position = aPostion;
  }

  @Override
  public void onClick(View v) {
    Logger.logWarning("HomeFragment", "handleHomeCoverClick:" + position);
    // Opens the story at this cover position within the current dataStore subject.
    fragment.openCoverStory(PlaybackCore.getInstance().dataStore.subjectId, position);
  }
}
