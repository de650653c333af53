/*
 * Watches a nickname field and enforces a width limit of 16 as measured by StringUtil.getGbkWidth.
 */
package com.torvivia.qms.fm.activity.player;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class MaxLengthTextWatcher implements TextWatcher
{
  final ContentView panel;
  final EditText input;
  private int selectionStart;
  private int selectionEnd;

  MaxLengthTextWatcher(ContentView panel, EditText input)
  {
    this.panel = panel;
    this.input = input;
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  /**
   * Each time the width goes over the limit, the user gets a toast and the character before the
   * cursor is removed. The text is then written back with setText, which runs this watcher again,
   * so trimming repeats until the text fits.
   */
  public void afterTextChanged(Editable s)
  {
    this.selectionStart = this.input.getSelectionStart();
    this.selectionEnd = this.input.getSelectionEnd();

    // Over the length limit: warn and drop the character before the cursor
    if (StringUtil.getGbkWidth(s.toString()) > 16) {
      ToastUtil.showToast(this.panel.activity, this.panel.activity.getString(R.string.username_validate_length, new Object[] { Integer.valueOf(16) }));
      s.delete(this.selectionStart - 1, this.selectionEnd);
      // The cursor is copied to a local first, because the nested watcher run started by setText
      // overwrites the selection fields.
      int tempSelection = this.selectionStart;
      this.input.setText(s);
      this.input.setSelection(tempSelection);
    }
  }
}
