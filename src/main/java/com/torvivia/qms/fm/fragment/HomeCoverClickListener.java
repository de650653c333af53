/*
 * Handles a click on a home cover image: it logs the bound storyId and asks the HomeFragment to
 * open that story. storyId is fixed at construction, so each cover view needs its own listener.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

class HomeCoverClickListener implements View.OnClickListener {
  final HomeFragment fragment;
  final int storyId;

  HomeCoverClickListener(final HomeFragment aFragment, final int aStoryId) {
    fragment = aFragment;
    storyId = aStoryId;
  }

  @Override
  public void onClick(View v) {
    Logger.logWarning("HomeFragment", "handleHomeCoverClick:" + storyId);
    // Opens this cover's story within the current dataStore subject.
    fragment.openCoverStory(PlaybackCore.getInstance().dataStore.subjectId, storyId);
  }
}
