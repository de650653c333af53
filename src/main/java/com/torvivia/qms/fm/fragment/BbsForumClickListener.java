/*
 * Handles clicks on a forum entry. It reads the forum id, image uri and title stored as tags on
 * the clicked view, logs a forum_category event labelled with the id, and opens BbsForums with the
 * three values as extras.
 */
package com.torvivia.qms.fm.fragment;

import android.content.Intent;
import android.view.View;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.bbs.BbsForums;
import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.StatisticsUtil;

class BbsForumClickListener implements View.OnClickListener {
  final BbsFragment fragment;

  BbsForumClickListener(final BbsFragment aFragment) {
    fragment = aFragment;
  }

  @Override
  public void onClick(View v) {
    final Intent launchIntent =
        new Intent(fragment.getActivity(), BbsForums.class);
    // The view must carry all three tags, and the text of the forum id tag must parse as an int.
    final int forumId = Integer.parseInt(v.getTag(R.id.tag_forumid).toString());
    StatisticsUtil.onEventWithLabel(fragment.getActivity(), "forum_category", String
        .valueOf(forumId));
    launchIntent.putExtra("forumid", forumId);
    launchIntent.putExtra("imguri", v.getTag(2131165198).toString());
    launchIntent.putExtra("title", v.getTag(2131165199).toString());
    ActivityLauncher.startActivity(fragment.getActivity(), launchIntent);
  }
}
