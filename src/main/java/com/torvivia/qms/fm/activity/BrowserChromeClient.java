/*
 * Drives the activity's progress bar from WebView load progress. The bar is visible while a page
 * loads and hidden once progress reaches 100.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {

    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Below 100 the bar is made visible, so a new load shows it again after an earlier load
        // hid it.
        if (100 != newProgress) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        // The value is set before the hide check, so a finished load leaves the bar at 100 rather
        // than at the previous value.
        activity.progressBar.setProgress(newProgress);
        if (100 == newProgress) {
            // INVISIBLE keeps the bar's layout space, so the page does not shift when loading
            // ends.
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }

}
