/*
 * Handles clicks on a recommended post. It puts the item at the bound position of PlaybackCore's
 * recommendInfo.items into a Bundle under postObject and opens NewBbsBodyActivity with it.
 */
package com.torvivia.qms.fm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.qms.fm.activity.bbs.NewBbsBodyActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.Logger;

class BbsItemClickListener implements View.OnClickListener {
  final int position;
  final BbsFragment fragment;

  BbsItemClickListener(final BbsFragment aFragment, final int aPostion) {
    fragment = aFragment;
    position = aPostion;
  }

  @Override
  public void onClick(View v) {
    Logger.logWarning("BbsActivity", "initTopView:" + position);
    final Bundle extras = new Bundle();
    // position is fixed when the listener is built but is looked up only at click time, so it must
    // still be a valid index into items when the click happens.
    extras.putSerializable("postObject",
        PlaybackCore.getInstance().recommendInfo.items.get(position));
    final Intent viewIntent =
        new Intent(fragment.getActivity(), NewBbsBodyActivity.class);
    viewIntent.putExtras(extras);
    ActivityLauncher.startActivity(fragment.getActivity(), viewIntent);

  }
}
