package com.garderex.activities;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlOverrideWebViewClient extends WebViewClient {
    public UrlOverrideWebViewClient(JiTaPuActivity jitapuactivity) {
        activity = jitapuactivity;
    }

    /**
     * Every link is loaded inside activity.webView. Returning true stops the system from opening
     * it anywhere else.
     */
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        Log.i("webviewtest", (new StringBuilder("shouldOverrideUrlLoading: ")).append(s).toString());
        activity.webView.loadUrl(s);
        return true;
    }

    final JiTaPuActivity activity;
}
