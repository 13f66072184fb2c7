/*
 * Runs on the Timer thread once per tick and advances the fragment's seconds, carrying into
 * minutes at 60. It then posts message 1 so TimerHandler redraws the counter on the main thread.
 */
package com.telsanix.music;

import java.util.TimerTask;

/**
 * 计时器
 */
class ElapsedTimerTask extends TimerTask {
	final MusicListFragment fragment;

	ElapsedTimerTask(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	@Override
	public void run() {

		fragment.seconds++;
		if (fragment.seconds >= 60) {
			fragment.seconds = 0;
			fragment.minutes++;
		}
		fragment.timerHandler.sendEmptyMessage(1);

	}
}
