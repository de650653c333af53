/*
 * Closes the settings fragment's clear-cache dialog if one exists, then shows an immediate toast
 * with size formatted into a string resource. The toast uses the application context rather than
 * the fragment's.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class SettingToastRunnable implements Runnable {
  final SettingFragment fragment;
  final int size;

  SettingToastRunnable(SettingFragment aFragment, int aSize) {
    fragment = aFragment;
    size = aSize;
  }

  @Override
  public void run() {
    if (fragment.clearCacheDialog != null) {
      fragment.clearCacheDialog.cancel();
    }
    ToastUtil.showToastNow(ResUtil.getAppContext(),
        ResUtil.getAppContext().getString(R.string.noticeCanclingDownload, size));
  }
}
