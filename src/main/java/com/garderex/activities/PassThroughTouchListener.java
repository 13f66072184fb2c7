/*
 * Returns false for each touch, so the view it is set on still processes the event through its own
 * touch handling.
 */
package com.garderex.activities;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener
{
	final ShiPinBoFangActivity activity;
	PassThroughTouchListener(ShiPinBoFangActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
