/*
 * Reacts to WebView callbacks in the order they come: onPageStarted shows the dialog, and either
 * onPageFinished or onReceivedError closes it through the activity's dismissProgress, so both
 * ending paths clear it.
 */
package com.torvivia.qms.fm.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps DisclaimerActivity's links in its own WebView and shows its progress dialog while a page
 * loads; a page that fails to load is replaced by the info text.
 */
class DisclaimerWebViewClient extends WebViewClient {

	final DisclaimerActivity activity;

	DisclaimerWebViewClient(DisclaimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Showing a dialog while the activity is finishing would attach it to a window that is
		// going away, so the show is skipped then.
		if (!activity.isFinishing()) {
			activity.progressDialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissProgress();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.dismissProgress();
		// Swapping the WebView for infoView is one-way here; nothing in this client turns them
		// back.
		activity.webView.setVisibility(View.GONE);
		activity.infoView.setVisibility(View.VISIBLE);
	}
}
