/*
 * Caps the nickname field by display width. After each edit it measures the text with
 * StringUtil.getGbkWidth, and above 16 it shows a toast and removes the character just before the
 * cursor.
 */
package com.torvivia.qms.fm.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class NicknameLengthWatcher implements TextWatcher {
  final MainMineFragment fragment;
  final EditText content;

  NicknameLengthWatcher(final MainMineFragment aFragment, final EditText aContent) {
    fragment = aFragment;
    content = aContent;
  }

  private int selectionStart;
  private int selectionEnd;

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before,
      final int count) {
    /* do nothing */
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count,
      final int after) {
    /* do nothing */
  }

  @Override
  public void afterTextChanged(final Editable editable) {
    // The selection is read after the edit, so selectionStart sits just past the newly typed
    // character.
    selectionStart = content.getSelectionStart();
    selectionEnd = content.getSelectionEnd();

    // drop the last typed character once the nickname is too wide
    if (StringUtil.getGbkWidth(editable.toString()) > 16) {
      ToastUtil.showToast(fragment.activity, fragment.activity.getString(
          R.string.nicknameMaxLength, 16));
      // Example: with the cursor at 9 and no selection, delete(8, 9) removes the ninth character.
      // Changing the text here makes the watcher run again, so the width check repeats on the
      // shortened text.
      editable.delete(selectionStart - 1, selectionEnd);
      final int tempSelection = selectionStart;
      content.setText(editable);
      content.setSelection(tempSelection);

    }
  }
}
