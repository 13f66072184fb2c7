/*
 * HttpUtils calls these methods for the request sent from onStartCommand. Progress goes through
 * the service's handler, while failure and success act on the service directly.
 */
package com.pellezo.service;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.garderex.activities.MyApplication;
import com.telsanix.music.MusicListFragment;

/**
 * Turns upload progress, failure and success into notification updates and toasts for
 * UpdateService, and stops the service once the upload has ended.
 */
class UploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final UpdateService service;

	UploadCallback(final UpdateService service) {
		this.service = service;
	}

	@Override
	public void onLoading(final long total, final long current, final boolean isUploading) {
		final Message msg = service.handler.obtainMessage();
		msg.what = 0;
		// Multiplying before dividing keeps whole percents in long arithmetic: 300 of 1200 bytes
		// gives 30000 / 1200 = 25.
		msg.arg1 = (int) (100 * current / total);
		service.handler.sendMessage(msg);
	}

	@Override
	public void onFailure(final com.lidroid.xutils.exception.HttpException exception, final String strMsg) {
		Toast.makeText(service, "失败", Toast.LENGTH_SHORT).show();
		Toast.makeText(service, "上传失败", Toast.LENGTH_SHORT).show();
		service.stopSelf();

	}

	@Override
	public void onSuccess(final com.lidroid.xutils.http.ResponseInfo result) {
		Toast.makeText(service, "上传成功", Toast.LENGTH_SHORT).show();
		final MyApplication app = (MyApplication) service.getApplication();
		final String response = (String) result.result;
		// On success the shared MusicPlayService is stopped and its progress task cancelled before
		// the list fragment is refreshed.
		final MusicPlayService musicService = app.getMusicService();
		musicService.stop();
		musicService.cancelProgress();
		((MusicListFragment) app.getFragment()).refresh();

		Log.i("", "aa--------------result---->" + response);
		service.stopSelf();

	}

	@Override
	public void onStart() {

	}
}
