/*
 * Runs on the thread that created it and turns messages into fragment state. Message 1 redraws the
 * recording counter from seconds and minutes, 5 clears isPaused and 10 sets it; other codes are
 * ignored.
 */
package com.telsanix.music;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class TimerHandler extends Handler {

	final MusicListFragment fragment;

	TimerHandler(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Both parts are zero-padded, so 3 minutes and 7 seconds show "03:07".
			if (fragment.seconds < 10)
				fragment.secondsText = "0" + fragment.seconds;
			else
				fragment.secondsText = String.valueOf(fragment.seconds);
			if (fragment.minutes < 10)
				fragment.minutesText = "0" + fragment.minutes;
			else
				fragment.minutesText = String.valueOf(fragment.minutes);
			fragment.timeText.setText(fragment.minutesText + ":" + fragment.secondsText);
			break;
		case 5:
			fragment.isPaused = false;
			break;
			
		case 10:
			fragment.isPaused = true;
			break;
		default:
			break;
		}
	}
}
