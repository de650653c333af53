/*
 * Selects page 0 of the ViewPageHomeFragment and marks the first tab button selected and the
 * second not, so only one shows as selected.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

class ViewPageHomeFirstTabClickListener implements View.OnClickListener {
  final ViewPageHomeFragment fragment;

  ViewPageHomeFirstTabClickListener(final ViewPageHomeFragment aMainLatestPagerFragment) {
    fragment = aMainLatestPagerFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.selectPage(0);
    fragment.secondTabButton.setSelected(false);
    fragment.firstTabButton.setSelected(true);
  }
}
