/*
 * Turns messages into UpdateService notification changes on the thread that created it. Message 0
 * carries a percent in arg1, and message 1 shows a toast.
 */
package com.pellezo.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telsanix.tongchengpeixunban.R;

class UpdateHandler extends Handler {
	final UpdateService service;

	UpdateHandler(final UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			service.progress = msg.arg1;
			// maxProgress only grows, so a lower percent arriving later leaves the bar where it
			// is; for example, 40 after 55 still shows 55%.
			if (service.maxProgress < service.progress) {
				service.maxProgress = service.progress;
			}
			// 显示progressBar上和TextView的数字
			service.notification.contentView.setTextViewText(R.id.textView,
					service.maxProgress + "%");
			service.notification.contentView.setProgressBar(R.id.progressBar,
					100, service.maxProgress, false);
			// 刷新通知
			service.notificationManager.notify(0, service.notification);
			break;

		case 1:
			Toast.makeText(service, "下载完成", Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
