/*
 * Every link click is loaded by hand into the WebView that reported it.
 */
package com.torvivia.qms.fm.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps BrowserActivity's links in its own WebView.
 */
class BrowserWebViewClient extends WebViewClient {

	final BrowserActivity activity;

	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView the click is handled, so no outside app is asked to open
		// the URL.
		return true;
	}
}
