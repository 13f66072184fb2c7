/*
 * Returns false for every touch, which leaves the event to the view's own onTouchEvent.
 */
package com.garderex.activities;

import android.view.MotionEvent;
import android.view.View;

class IgnoreTouchListener implements View.OnTouchListener
{
	final ShiPinBoFangActivity activity;
	IgnoreTouchListener(ShiPinBoFangActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
