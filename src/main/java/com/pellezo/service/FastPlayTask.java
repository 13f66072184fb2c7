package com.pellezo.service;

import android.os.Handler;

import java.util.Timer;

/**
 * Like PlayTask, but it uses its own completion listener and a 10 ms timer broadcasting "han1".
 */
class FastPlayTask implements Runnable {
	final MusicPlayService service;
	private final String url;
	private final Handler handler;

	FastPlayTask(final MusicPlayService service, final String url,
			final Handler handler) {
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
			// reset is needed before setDataSource. If a step throws, no timer is left running.
			service.player.reset();
			try {
				service.player.setDataSource(url);
				service.player.prepare();
				service.player.start();
				service.player.setOnCompletionListener(new FastPlayCompletionListener(this,
						handler));
				// A 10 ms period means about 100 broadcasts per second.
				service.timer = new Timer();
				service.timerTask = new FastProgressTask(this);
				//0秒后开始，每10毫秒调用一次
				service.timer.schedule(service.timerTask, 0, 10);
			} catch (Exception e) {
				// 10 goes to the handler, as when the track ends, so the caller leaves its playing
				// state.
				e.printStackTrace();
				handler.sendEmptyMessage(10);
			}
		}
	}
}
