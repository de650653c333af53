/*
 * Every link click is loaded again into the reporting WebView and reported as handled, so the
 * system never offers another app to open it.
 */
package com.torvivia.qms.fm.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the empty-works page inside the Mine tab's WebView.
 */
class EmptyWorksWebViewClient extends WebViewClient {
    final MainMineFragmentTabHolder holder;

    EmptyWorksWebViewClient(MainMineFragmentTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
