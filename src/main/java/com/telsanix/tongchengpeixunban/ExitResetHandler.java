/*
 * Clears MainActivity's pending-exit flag when the delayed message from a first back press
 * arrives.
 */
package com.telsanix.tongchengpeixunban;

import android.os.Handler;
import android.os.Message;

class ExitResetHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MainActivity.exitPending = false;
	}
}
