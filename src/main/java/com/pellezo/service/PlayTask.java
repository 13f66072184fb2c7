package com.pellezo.service;

import android.os.Handler;

import java.util.Timer;

/**
 * Runs on the service's loader thread from play(). It loads the url, starts playback and starts
 * a progress timer.
 */
class PlayTask implements Runnable {
	final MusicPlayService service;
	private final String url;
	private final Handler handler;

	PlayTask(final MusicPlayService service, final String url, final Handler handler) {
		this.service = service;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Holding the service makes togglePause and stop wait until loading ends.
		synchronized (service) {
			// The previous progress timer belongs to the source that reset drops.
			if (service.timer != null) {
				service.timer.cancel();
			}
			// reset returns the player to idle, which setDataSource requires.
			service.player.reset();
			try {
				service.player.setDataSource(url);
				service.player.prepare();
				service.player.start();
				service.player.setOnCompletionListener(new PlayCompletionListener(this,
						handler));
				service.timer = new Timer();
				service.timerTask = new ProgressTask(this);
				// 0秒后开启，每100毫秒调用一次
				service.timer.schedule(service.timerTask, 0, 100);
			} catch (Exception e) {
				// If any step throws, no timer is started and no progress is broadcast. 11 tells the
				// handler that the load failed.
				e.printStackTrace();
				handler.sendEmptyMessage(11);
			}
		}
	}
}
