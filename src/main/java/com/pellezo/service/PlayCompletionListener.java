package com.pellezo.service;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Registered by PlayTask once playback has started.
 */
class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayTask task;
	private final Handler handler;

	PlayCompletionListener(final PlayTask task, final Handler handler) {
		this.task = task;
		this.handler = handler;
	}

	@Override
	public void onCompletion(final MediaPlayer player) {
		// Cancelling the task stops the "han" broadcasts, and cancelling the timer ends its thread.
		// Then 10 goes to the handler given to play().
		task.service.player.stop();
		task.service.timerTask.cancel();
		task.service.timer.cancel();
		handler.sendEmptyMessage(10);
	}
}
