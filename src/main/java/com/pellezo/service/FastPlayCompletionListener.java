package com.pellezo.service;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Registered by FastPlayTask once playback has started.
 */
class FastPlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final FastPlayTask task;
	private final Handler handler;

	FastPlayCompletionListener(final FastPlayTask task, final Handler handler) {
		this.task = task;
		this.handler = handler;
	}

	@Override
	public void onCompletion(final MediaPlayer player) {
		// Cancelling stops the "han1" broadcasts and ends the timer's thread. Then 10 goes to the
		// handler given to playFast().
		task.service.player.stop();
		task.service.timerTask.cancel();
		task.service.timer.cancel();
		handler.sendEmptyMessage(10);
	}
}
