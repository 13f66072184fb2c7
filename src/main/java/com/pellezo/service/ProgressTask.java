/*
 * Runs every 100 ms on the timer that PlayTask starts. Each run stores the player's duration and
 * position on the service and broadcasts both in a "han" intent with minute set to 1.
 */
package com.pellezo.service;

import android.content.Intent;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
	final PlayTask task;

	ProgressTask(final PlayTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		final Intent intent = new Intent();
		intent.setAction("han");
		task.service.duration = task.service.player.getDuration();
		intent.putExtra("max", task.service.duration);
		task.service.position = task.service.player.getCurrentPosition();
		intent.putExtra("current", task.service.position);
		// 播放中，设置为1
		intent.putExtra("minute", 1);
		task.service.sendBroadcast(intent);
	}
}
