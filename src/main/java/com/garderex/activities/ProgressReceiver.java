/*
 * Updates the local player's progress bar and time label from progress broadcasts. Each intent
 * carries "max" and "current"; either one missing counts as 0.
 */
package com.garderex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用途：本类是进度条进度的监听类：</br>
 */
public class ProgressReceiver extends BroadcastReceiver {
	final LocalActivity activity;

	public ProgressReceiver(LocalActivity activity) {
		this.activity = activity;
	}

	/*
	 * 功能：重写了OnReceiver()方法，更新进度条和时间文字
	 * @param 参数描述 Intent:用于获取音乐播放的最大值和当前值
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		int duration = intent.getIntExtra("max", 0);
		int current = intent.getIntExtra("current", 0);
		// Duration is also stored on the activity so other code there can read the latest value.
		activity.duration = duration;

		// The max is set before the progress so the progress is clamped against the new range.
		activity.progressBar.setMax(duration);
		activity.progressBar.setProgress(current);

		// Shows "current / total" using the activity's own formatTime.
		activity.titleText.setText(activity.formatTime(current) + " / "+ activity.formatTime(duration));
	}
}
