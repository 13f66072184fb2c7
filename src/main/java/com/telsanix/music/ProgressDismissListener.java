/*
 * Clears the fragment's progressDialog on any dismissal, so the next showProgress call builds a
 * fresh dialog.
 */
package com.telsanix.music;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
	
	final WebViewFragment owner;
	
	ProgressDismissListener(WebViewFragment webViewFragment) {
		owner = webViewFragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.progressDialog = null;
	}
}
