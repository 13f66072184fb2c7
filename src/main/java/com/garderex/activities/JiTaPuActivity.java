/*
 * Opens one fixed page in a WebView with JavaScript turned on. A UrlOverrideWebViewClient built
 * with this activity handles the links, so navigation stays inside the view.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Guitar tab pages in a WebView; links open inside it.
 */
public class JiTaPuActivity extends Activity {
	WebView webView;
	private String url = "http://203.0.113.10/tanchang/jitapu.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jitapu);
		webView = (WebView) findViewById(R.id.jitapu_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UrlOverrideWebViewClient(this));
		webView.loadUrl(url);
	}
}
