/*
 * Hosts a WebView that opens a fixed home page and hands file downloads to a DownloadTask. That
 * task calls into this class in order: showProgress before the work, saveToSdCard on the worker
 * thread, then hideProgress and createOpenIntent on the UI thread. The progressDialog field is
 * shared with ProgressDismissListener, which nulls it on dismissal, so at most one dialog exists
 * at a time.
 */
package com.telsanix.music;

import com.telsanix.tongchengpeixunban.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebViewFragment extends Fragment {
	private WebView webView;
	private String homeUrl = "http://apps.example/yingyongqiang/365.htm";
	ProgressDialog progressDialog;
	
	public WebViewFragment() {
	}

	private String mimeTypeOf(File file) {
		String name = file.getName();
		String ext = name.substring(name.lastIndexOf(".") + 1, name.length())
				.toLowerCase();
		if (ext.equals("pdf")) {
			return "application/pdf";
		}
		if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid")
				|| ext.equals("xmf") || ext.equals("ogg") || ext.equals("wav")) {
			return "audio/*";
		}
		if (ext.equals("3gp") || ext.equals("mp4")) {
			return "video/*";
		}
		if (ext.equals("jpg") || ext.equals("gif") || ext.equals("png")
				|| ext.equals("jpeg") || ext.equals("bmp")) {
			return "image/*";
		}
		if (ext.equals("apk")) {
			return "application/vnd.android.package-archive";
		}
		return "*/*";
	}

	final void hideProgress() {
		// Does nothing when no dialog is showing, as after the user has dismissed it with the back
		// key.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Writes the stream to a file of that name at the storage root, replacing any existing file;
	 * if storage is not mounted it only logs, writes nothing and returns normally.
	 */
	public void saveToSdCard(String filename, InputStream is) throws IOException {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			File file = new File(path, filename);
			try (FileOutputStream fos = new FileOutputStream(file)) {
				byte[] buffer = new byte[2048];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
			} catch (IOException e) {
				// A failed write removes the partial file before rethrowing, so a later request
				// does not find a truncated file and skip the download.
				file.delete();
				throw e;
			}
		} else {
			Log.i("tag", "NO SDCard.");
		}
	}

	final void showProgress() {
		// The null check keeps repeated calls from stacking dialogs.
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(getActivity());
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.progressDialog.setMessage("正在加载 ，请等待...");
			this.progressDialog.setIndeterminate(false);
			// Cancelable lets the back key dismiss the spinner, but touches outside it do not.
			this.progressDialog.setCancelable(true);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setOnDismissListener(new ProgressDismissListener(this));
			this.progressDialog.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.browser_fragment, container,
				false);
		webView = (WebView) view.findViewById(R.id.webview_browser);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//是否允许执行js，默认为false。
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);//排列方式
		webSettings.setDisplayZoomControls(false);//设置是否显示缩放按钮
		webSettings.setAllowFileAccess(true);//设置可以访问文件
		webSettings.setBuiltInZoomControls(true);//设置是否支持缩放
		webSettings.setSupportZoom(true);//设置是否支持变焦
		
		
		
		
		// Both helpers keep a reference to this fragment so they can reach its progress and file
		// methods.
		webView.setWebViewClient(new HomeWebViewClient(this));
		webView.setDownloadListener(new DownloadStartListener(this));
		webView.loadUrl(homeUrl);
		return view;
	}

	public Intent createOpenIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String type = mimeTypeOf(file);
		Log.i("tag", "type=" + type);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
