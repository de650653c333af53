package com.torvivia.qms.fm.fragment;

import android.view.View;

class ViewPageHomeSecondTabClickListener implements View.OnClickListener {
  final ViewPageHomeFragment fragment;

  ViewPageHomeSecondTabClickListener(final ViewPageHomeFragment aMainLatestPagerFragment) {
    fragment = aMainLatestPagerFragment;
  }

  @Override
  public void onClick(View v) {
    // Only the tab 1 button ends up selected after the switch.
    fragment.switchTab(1);
    fragment.secondButton.setSelected(true);
    fragment.firstButton.setSelected(false);
  }
}
