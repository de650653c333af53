/*
 * Selects page 1 of the ViewPageHomeFragment and marks the second tab button selected and the
 * first not, so only one shows as selected.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

class ViewPageHomeSecondTabClickListener implements View.OnClickListener {
  final ViewPageHomeFragment fragment;

  ViewPageHomeSecondTabClickListener(final ViewPageHomeFragment aMainLatestPagerFragment) {
    fragment = aMainLatestPagerFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.selectPage(1);
    fragment.secondTabButton.setSelected(true);
    fragment.firstTabButton.setSelected(false);
  }
}
