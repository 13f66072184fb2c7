/*
 * Message 0 starts playback on a new thread. Message 1 shows arg1 and arg2 passed through
 * formatTime and joined by a slash. Any other code is ignored.
 */
package com.garderex.activities;

import android.os.Handler;
import android.os.Message;

class PlayerHandlerAlt extends Handler
{
	final ShiPinBoFangActivity activity;
	PlayerHandlerAlt(ShiPinBoFangActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			new Thread(new PlayUrlRunnable(this)).start();
			break;
			
		case 1:
			activity.timeText.setText(activity.formatTime(msg.arg1) + " / "
					+ activity.formatTime(msg.arg2));
			break;
		}
		
	}

	
}
