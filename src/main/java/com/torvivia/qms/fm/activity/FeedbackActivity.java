/*
 * Lets the user type feedback, shows how much of the width budget is left as they type, and sends
 * the text in the background. onCreate finds the count and input views, and onResume attaches a
 * FeedbackTextWatcher built with this activity, then fills in the count from the current text. The
 * confirm button runs submit, which checks the text and passes it to FeedbackSubmitTask on the
 * thread pool.
 */
package com.torvivia.qms.fm.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.dialog.ProgressHelper;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

/**
 * Sends feedback of at most 200 units as counted by StringUtil.getGbkWidth.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

	private TextView countView;
	private EditText contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logDebug("FeedbackActivity", "create more activity");
		setContentView(R.layout.activity_feedback);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		addWatcher();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch (keyCode) {
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.main_top_back:
			finish();
			break;

		case R.id.feedback_sure:
			submit();
			break;
		}
	}

	private void initViews() {
		countView = (TextView) findViewById(R.id.feedback_input_count);
		contentView = (EditText) findViewById(R.id.feedback_input_edit);
	}
	
	private void addWatcher() {
		contentView.addTextChangedListener(new FeedbackTextWatcher(this));
		// Sets the count at once, so it matches any text already in the field before the first
		// edit.
		updateCount(contentView.getText());
	}
	 
	// shows how many of the 200 allowed characters are left
	final void updateCount(CharSequence string) {
		// For example, a width of 205 gives 200 - 205 = -5, so -5 is shown in red, while a width
		// of exactly 200 gives 0 in the normal color.
		int remaining = 200 - StringUtil.getGbkWidth(string.toString());
		if (remaining >= 0) {
			countView.setTextColor(getResources().getColor(R.color.feedback_count));
		} else {
			countView.setTextColor(Color.RED);
		}
		countView.setText(String.valueOf(remaining));
	}
	
	private void submit() {
		String content = contentView.getText().toString();
		// Blank text is rejected before the length check. Only text that passes both checks is
		// sent, and the progress is shown first.
		if (StringUtil.isBlank(content)) {
			ToastUtil.showToastRes(this, R.string.empty_feedback);
		} else if (StringUtil.getGbkWidth(content) > 200) {
			ToastUtil.showToastRes(this, R.string.feedback_too_long);
		} else {
			ProgressHelper.show(this);
			// The text is passed to the task as its argument, and the task is built with this
			// activity.
			ThreadPoolUtil.execute(new FeedbackSubmitTask(this), content);
		}
	}
	
}
