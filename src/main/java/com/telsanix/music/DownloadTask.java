/*
 * Downloads one URL to the root of external storage off the UI thread, then offers the saved file
 * to a viewer app. The owner fragment shows and hides the spinner around the work, writes the
 * bytes in saveToSdCard and builds the view intent. Only the bare file name crosses back between
 * threads, and null means failure.
 */
package com.telsanix.music;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask extends AsyncTask<String, Void, String> {

	final WebViewFragment owner;

	public DownloadTask(WebViewFragment webViewFragment) {
		owner = webViewFragment;
	}

	protected String download(String... params) {
		String url = params[0];
		// The name is everything after the last slash, URL-decoded, so a URL ending in
		// my%20song.mp3 gives my song.mp3; a URL with no slash uses the whole string, because
		// lastIndexOf returns -1 and -1 + 1 is 0.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		fileName = URLDecoder.decode(fileName);
		// keep only the last path segment so a decoded name cannot point outside the storage root
		fileName = new File(fileName).getName();
		Log.i("tag", "fileName=" + fileName);

		File root = Environment.getExternalStorageDirectory();
		File file = new File(root, fileName);
		// An existing file with the same name is reused without any network request, and its name
		// is still returned so that it gets opened.
		if (file.exists()) {
			Log.i("tag", "The file has already exists.");
			return fileName;
		}

		HttpClient client = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			// Any status other than 200 falls through to return null, as does any exception from
			// the request or the write.
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();

				try {
					owner.saveToSdCard(fileName, is);
				} finally {
					is.close();
				}
				return fileName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return after a successful save, so the
			// client's connections are always released.
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Runs on the UI thread after the download; the spinner is hidden first, before either the
	 * error toast or the open intent.
	 */
	protected void onFinished(String result) {
		super.onPostExecute(result);
		owner.hideProgress();
		if (result == null) {
			Toast errorToast = Toast.makeText(owner.getActivity(),
					"连接错误！请稍后再试！", Toast.LENGTH_LONG);
			errorToast.setGravity(Gravity.CENTER, 0, 0);
			errorToast.show();
		} else {
			Toast toast = Toast.makeText(owner.getActivity(), "已保存到SD卡。", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			File root = Environment.getExternalStorageDirectory();
			// Rebuilds the same path the download wrote to, since only the name comes back from
			// the background thread.
			File file = new File(root, result);
			Log.i("tag", "Path=" + file.getAbsolutePath());
			Intent intent = owner.createOpenIntent(file);
			
			owner.startActivity(intent);

		}
	}

	protected void onProgress(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(String... params) {
		return download(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		onFinished(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.showProgress();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		onProgress(values);
	}
}
