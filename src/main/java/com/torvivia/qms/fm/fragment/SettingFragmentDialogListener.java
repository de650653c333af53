/*
 * Asks MessageCenter to start a download for the bound AudioInfo. It sends message 121 with the
 * audio's id and a notice made of a string resource followed by the audio name. Which button was
 * pressed is ignored.
 */
package com.torvivia.qms.fm.fragment;

import android.content.DialogInterface;

import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.MessageCenter;

class SettingFragmentDialogListener implements DialogInterface.OnClickListener {
  final SettingFragment fragment;
  final AudioInfo audioInfo;

  SettingFragmentDialogListener(SettingFragment fragment, AudioInfo param) {
    this.fragment = fragment;
    audioInfo = param;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MessageCenter.getInstance().sendMessage(121, audioInfo.id, 0,
        fragment.getResources().getString(R.string.strStartDowndLoadStoryName) + audioInfo.name);
  }
}
