/*
 * Hosts a JavaScript-enabled WebView whose title is chosen by the "weibo_type" intent extra. Its
 * handler is registered with MessageCenter in onCreate and removed in onDestroy, so it gets centre
 * messages only while the activity is alive. Page callbacks go to BrowserWebViewClient and
 * BrowserChromeClient, and both are given this activity.
 */
package com.torvivia.qms.fm.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.MessageCenter;

public class BrowserActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView = null;

	WebView webView = null;

	ProgressBar progressBar = null;

	int weiboType = 0;

	/**
	 * The handler is created when the object is constructed, before onCreate registers it with
	 * MessageCenter.
	 */
	private Handler handler = new BrowserHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_browser_layout);
		MessageCenter.getInstance().addHandler(handler);
		initWebView();
		updateTitle();

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		// Without extras, weiboType stays 0, which selects the app_weibo title.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			weiboType = bundle.getInt("weibo_type");
		}

		titleView = (TextView) findViewById(R.id.title);

		webView = (WebView) findViewById(R.id.myWeb);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		// The bar starts hidden, and its range matches the 0 to 100 progress values that WebView
		// reports.
		progressBar.setMax(100);
		progressBar.setVisibility(View.INVISIBLE);

		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();

	}

	/**
	 * Sends message 119 through MessageCenter first, then maps weiboType 0 to 4 onto a title
	 * string resource.
	 */
	private void updateTitle() {
		MessageCenter.getInstance().sendMessage(119);
		int titleId = 0;
		switch (weiboType) {
		case 0:
			titleId = R.string.app_weibo;
			break;
		case 1:
			titleId = R.string.app_email;
			break;
		case 2:
			titleId = R.string.app_wexin;
			break;
		case 3:
			titleId = R.string.app_qq;
			break;
		case 4:
			titleId = R.string.app_tencent;
			break;
		default:
			break;
		}

		titleView.setText(titleId);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// The handler is unregistered before super.onDestroy, so no further centre messages reach
		// this destroyed activity.
		MessageCenter.getInstance().removeHandler(handler);
		super.onDestroy();
	}

}
