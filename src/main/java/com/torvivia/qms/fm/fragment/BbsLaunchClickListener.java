/*
 * Opens a given activity class from the BbsFragment's activity, carrying an optional Bundle of
 * extras. It first logs the end of the forum_hotest30 event.
 */
package com.torvivia.qms.fm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.StatisticsUtil;

class BbsLaunchClickListener implements View.OnClickListener {
  final BbsFragment fragment;
  private Class<?> targetActivity;
  private Bundle extras;

  BbsLaunchClickListener(final BbsFragment aFragment, final Class<?> aTargetActivity,
      final Bundle aBundle) {
    fragment = aFragment;
    targetActivity = aTargetActivity;
    extras = aBundle;
  }

  @Override
  public void onClick(View view) {

    StatisticsUtil.endEventLogged(fragment.getActivity(), "forum_hotest30");
    launch(fragment.getActivity(), targetActivity, extras);

  }

  private void launch(Activity parentActivity, final Class<?> targetActivity, final Bundle extra) {
    final Intent userIntent = new Intent(parentActivity, targetActivity);
    // A null or empty Bundle is skipped, so the intent then carries no extras.
    if ((extra != null) && !extra.isEmpty()) {
      userIntent.putExtras(extra);
    }
    ActivityLauncher.startActivity(parentActivity, userIntent);
  }
}
