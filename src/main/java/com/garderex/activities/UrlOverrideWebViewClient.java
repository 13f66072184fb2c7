/*
 * Keeps navigation inside the activity's own WebView: each requested URL is logged and loaded into
 * activity.webView, and true is returned so the system does not handle it elsewhere.
 */
package com.garderex.activities;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlOverrideWebViewClient extends WebViewClient {
    public UrlOverrideWebViewClient(JiTaPuActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
        activity.webView.loadUrl(url);
        return true;
    }

    final JiTaPuActivity activity;
}
