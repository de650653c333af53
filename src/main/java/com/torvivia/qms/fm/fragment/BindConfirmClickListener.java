/*
 * Confirms a nickname typed in a bind dialog. When the holder accepts the EditText, its trimmed
 * text goes to the register method that matches the platform string. Any other platform string
 * does nothing.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;
import android.widget.EditText;

class BindConfirmClickListener implements View.OnClickListener {
    final MainMineFragmentTabHolder holder;
    final EditText editText;
    final String platform;

    BindConfirmClickListener(MainMineFragmentTabHolder holder, EditText editText, String platform) {
        this.holder = holder;
        this.editText = editText;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        if (holder.isValidNickname(editText)) {
            if (platform.equals("QQ")) {
                holder.registerQqUser(editText.getText().toString().trim());
            } else if (platform.equals("SINA")) {
                holder.registerSinaUser(editText.getText().toString().trim());
            }
        }

    }
}
