/*
 * Hides ShiPinBoFang1Activity's overlay view on any message, whatever it contains, so a delayed
 * message can hide it later.
 */
package com.garderex.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerHandler extends Handler 
{
	final ShiPinBoFang1Activity activity;
	PlayerHandler(ShiPinBoFang1Activity activity)
	{
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.overlayView.setVisibility(View.GONE);
	}
}
