/*
 * A dialog with a text field and two buttons: cancel only closes it, while confirm calls the
 * listener and then closes it. getInputText reads the field, so onCreate must have run first.
 */
package com.torvivia.qms.fm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class InputDialog extends Dialog implements android.view.View.OnClickListener{

	private Button cancelButton;
	private Button confirmButton;
	private EditText input;
	private OnConfirmListener confirmListener;

	public InputDialog(Context context, int theme, OnConfirmListener listener){
		super(context, theme);
		confirmListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The button ids looked up here must match the cases in onClick, or clicks fall through
		// the switch unhandled.
		setContentView(2130903068);

		cancelButton = (Button)findViewById(2131165343);
		cancelButton.setOnClickListener(this);
		confirmButton = (Button)findViewById(2131165344);
		confirmButton.setOnClickListener(this);
		input = (EditText)findViewById(2131165342);
	}

	public String getInputText(){
		return input.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// 只关闭对话框
		case 2131165343:
			cancel();
			dismiss();
			break;
		// 回调确认后关闭对话框
		case 2131165344:
			// The listener runs before the dialog closes, so it can still read getInputText. The
			// listener must be non-null.
			confirmListener.onConfirm();
			cancel();
			dismiss();
			break;
		}
	}
}
