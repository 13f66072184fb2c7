/*
 * Returns true for every touch, reporting it as handled, so the view's own touch processing never
 * receives it.
 */
package com.garderex.activities;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener
{
	final ShiPinBoFangActivity activity;
	ConsumeTouchListener(ShiPinBoFangActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
