/*
 * Runnable that opens MainActivity from the splash activity and then finishes that activity, so
 * back does not return to it.
 */
package com.telsanix.tongchengpeixunban;

import android.content.Intent;

class DelayedLaunchTask implements Runnable {
	final FristPageActivity activity;
	DelayedLaunchTask(FristPageActivity activity) {
		this.activity = activity;
	}
	public void run() {
		Intent mainIntent = new Intent(activity, MainActivity.class);
		activity.startActivity(mainIntent);
		activity.finish();
	}
}
