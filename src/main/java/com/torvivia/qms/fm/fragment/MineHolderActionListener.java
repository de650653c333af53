/*
 * On click, only asks the tab holder to show its login dialog.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

class MineHolderActionListener implements View.OnClickListener {
  final MainMineFragmentTabHolder holder;

  MineHolderActionListener(final MainMineFragmentTabHolder aHolder) {
    holder = aHolder;
  }

  @Override
  public void onClick(View arg0) {
    holder.showLoginDialog();
  }
}
