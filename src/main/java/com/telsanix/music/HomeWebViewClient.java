/*
 * Keeps navigation inside the fragment's WebView and replaces any page that fails to load with a
 * bundled error asset; SSL certificate errors are left to the base class.
 */
package com.telsanix.music;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HomeWebViewClient extends WebViewClient{
	
	final WebViewFragment owner;
	
	public HomeWebViewClient(WebViewFragment webViewFragment) {
		owner = webViewFragment;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		view.loadUrl("file:///android_asset/error");
	}

	/**
	 * 证书问题
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loading the URL here stops the system from handing the link to
		// another app.
		return true;// 当前带过去
	}
	
}
