/*
 * Each clicked URL is loaded back into the same WebView and the click is reported handled, so no
 * other app is offered the link; the fragment reference is only stored.
 */
package com.torvivia.qms.fm.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the disclaimer page inside the Mine tab's WebView.
 */
class MineWebViewClient extends WebViewClient {
    final MainMineFragment fragment;

    MineWebViewClient(MainMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
