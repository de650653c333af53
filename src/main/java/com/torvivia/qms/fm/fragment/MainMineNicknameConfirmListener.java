/*
 * Handles the confirm button of the nickname dialog. Once the fragment accepts the entered
 * nickname, it registers the trimmed text through the QQ or Sina path chosen by userType.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;
import android.widget.EditText;

class MainMineNicknameConfirmListener implements View.OnClickListener {
  final MainMineFragment fragment;
  final EditText nicknameText;
  final String userType;

  MainMineNicknameConfirmListener(final MainMineFragment aMineFragment,
      final EditText aEditText, final String aUserType) {
    fragment = aMineFragment;
    nicknameText = aEditText;
    userType = aUserType;
  }

  @Override
  public void onClick(final View v) {
    if (fragment.validateNickname(nicknameText)) {
      // userType must be non-null. Any value other than "QQ" or "SINA" does nothing after
      // validation.
      if (userType.equals("QQ")) {
        fragment.registerQq(nicknameText.getText().toString().trim());
      } else if (userType.equals("SINA")) {
        fragment.registerSina(nicknameText.getText().toString().trim());
      }

    }
  }

}
