/*
 * Runs every 10 ms on the timer that FastPlayTask starts. Each run copies the player's duration
 * into the service and broadcasts duration and position in a "han1" intent.
 */
package com.pellezo.service;

import android.content.Intent;

import java.util.TimerTask;

class FastProgressTask extends TimerTask {
	final FastPlayTask task;

	FastProgressTask(final FastPlayTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		final Intent intent = new Intent();
		intent.setAction("han1");
		task.service.duration = task.service.player.getDuration();
		intent.putExtra("max", task.service.duration);
		intent.putExtra("current", task.service.player.getCurrentPosition());
		// 播放中，设置为1
		intent.putExtra("minute", 1);
		task.service.sendBroadcast(intent);
	}
}
