/*
 * Receives download requests from the WebViewFragment's page and starts a DownloadTask for the URL
 * only when external storage is mounted; otherwise it shows a centred toast saying an SD card is
 * needed.
 */
package com.telsanix.music;

import android.os.Environment;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

class DownloadStartListener implements DownloadListener {

	final WebViewFragment owner;

	DownloadStartListener(WebViewFragment webViewFragment) {
		owner = webViewFragment;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			Toast toast = Toast.makeText(owner.getActivity(), "需要SD卡。", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else {
			// Only the URL is passed on, and the other arguments are ignored, so the file name
			// comes from the URL path alone.
			new DownloadTask(owner).execute(new String[] { url });
		}
	}

}
