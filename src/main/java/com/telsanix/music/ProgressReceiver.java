/*
 * Receives the "han1" broadcast registered in MusicListFragment.onResume. It writes the "current"
 * extra, formatted by formatDuration, into the fragment's time text; a missing extra shows 00:00.
 */
package com.telsanix.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProgressReceiver extends BroadcastReceiver {
	final MusicListFragment fragment;

	public ProgressReceiver(MusicListFragment musiclistfragment) {
		fragment = musiclistfragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int current = intent.getIntExtra("current", 0);
		fragment.timeText.setText(fragment.formatDuration(current));
	}
}
