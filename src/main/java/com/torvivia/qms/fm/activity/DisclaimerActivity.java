/*
 * Shows a web page in a WebView, using the title and URL from the launching intent's "title" and
 * "url" extras. The page is reloaded on every onResume with a cleared cache and a random "d" query
 * value, so a fresh copy is fetched. The static constants build page URLs under ApiRequest.webUrl
 * plus "/web/". A progress dialog is created in onCreate and dismissed on stop or finish.
 */
package com.torvivia.qms.fm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvivia.net.api.ApiRequest;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;

import java.util.Random;

public class DisclaimerActivity extends BaseActivity implements
		View.OnClickListener {
	public static String baseUrl = ApiRequest.webUrl + "/web/";
	/**
	 * The random "d" value here is computed once at class initialization and stays fixed
	 * afterwards; the other constants carry no query.
	 */
	public static final String moreOffersUrl = baseUrl
			+ "more_offers.html?d=" + randomNonce();
	
	public static final String submissionShortUrl = baseUrl
			+ "more_submission_short.html";
	public static final String sleepUrl = baseUrl 
			+ "more_4_sleep.html";
	public static final String indexUrl = baseUrl + "more_4_index.html";

	public static final String letterUrl = baseUrl
			+ "more_letter.html";
	public static final String letterAltUrl = baseUrl
			+ "more_letter.html";
	public static final String submissionUrl = baseUrl
			+ "more_submission.html";
	
	WebView webView;
	TextView infoView;
	ProgressDialog progressDialog;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logDebug("DisclaimerActivity", "create more activity");
		setContentView(R.layout.about);
		if (null == progressDialog) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(
					R.string.progress_alert));
		}
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loading here rather than in onCreate reloads the page each time the activity comes back
		// to the foreground.
		loadPageFromIntent();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}


	private void initViews() {
		webView = (WebView) findViewById(R.id.contact_us_web);

		infoView = (TextView) findViewById(R.id.contact_us_info);

		titleView = (TextView) findViewById(R.id.activity_title);
	}

	private void loadPageFromIntent() {
		Intent intent = getIntent();
		if (null != intent) {
			String title = intent.getStringExtra("title");
			if (!StringUtil.isBlank(title)) {
				titleView.setText(title);
			}
			String url = intent.getStringExtra("url");
			if (!StringUtil.isBlank(url)) {
				try {
					// random query parameter so the page is not served from cache
					String urlWithD = url + "?d=" + randomNonce();
					webView.clearCache(true);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebViewClient(new DisclaimerWebViewClient(this));
					webView.loadUrl(urlWithD);
				} catch (Exception e) {

				}
			}
		}
	}
	
	/**
	 * nextInt's bound is exclusive, so the result lies in 0..9999998; a new Random is created on
	 * each call.
	 */
	public static int randomNonce(){
		Random r = new Random();
		return r.nextInt(9999999);
	}

	@Override
	public void finish() {
		dismissProgress();
		super.finish();
	}

	@Override
	protected void onStop() {
		dismissProgress();
		super.onStop();
	}

	/**
	 * Called from both finish and onStop, so a showing dialog is closed before the window goes
	 * away.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}



}
