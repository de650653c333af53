/*
 * Opens NewUserSpaceActivity for a given user when the view is clicked.
 */
package com.torvivia.qms.fm.activity.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.qms.fm.activity.NewUserSpaceActivity;
import com.torvivia.qms.fm.util.ActivityLauncher;

class OpenUserSpaceListener implements View.OnClickListener
{
  final ContentView panel;
  final UserInfo user;

  OpenUserSpaceListener(ContentView panel, UserInfo user)
  {
    this.panel = panel;
    this.user = user;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.panel.activity, NewUserSpaceActivity.class);
    Bundle bundle = new Bundle();
    // The user travels inside a nested Bundle. It is stored under "send_use_key", and that Bundle
    // goes into the intent as "send_use_bound". The receiving screen must read both keys in this
    // order.
    bundle.putSerializable("send_use_key", this.user);
    intent.putExtra("send_use_bound", bundle);
    // Started through ActivityLauncher with the panel's activity as context, not with the clicked
    // view.
    ActivityLauncher.startActivity(this.panel.activity, intent);
  }
}
