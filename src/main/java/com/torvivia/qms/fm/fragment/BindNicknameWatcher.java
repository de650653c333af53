/*
 * Caps a nickname field at a width of 16, as measured by StringUtil.getGbkWidth, and checks it
 * after every edit.
 */
package com.torvivia.qms.fm.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class BindNicknameWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;
    final MainMineFragmentTabHolder holder;
    final EditText editText;

    BindNicknameWatcher(MainMineFragmentTabHolder holder, EditText editText) {
        this.holder = holder;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        if (StringUtil.getGbkWidth(s.toString()) > 16) {
            ToastUtil.showToast(holder.hostActivity, holder.hostActivity.getString(R.string.bbs_set_name_chinese_limit, 16));
            // This removes the text from one before the selection start up to the selection end;
            // for a single typed character, that is the character just entered. The field is then
            // reset and the cursor is put back at the old selection start.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            editText.setText(s);
            editText.setSelection(tempSelection);
        }
    }
}
