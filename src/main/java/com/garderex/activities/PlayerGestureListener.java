/*
 * Turns gestures on the video screen into player controls: vertical drags near the screen edges
 * change volume or brightness, and double taps change the video layout.
 */
package com.garderex.activities;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final ShiPinBoFang1Activity activity;
	PlayerGestureListener(ShiPinBoFang1Activity activity)
	{
		this.activity = activity;
	}
	 @Override
	 public boolean onScroll(MotionEvent e1, MotionEvent e2,
	                            float distanceX, float distanceY) {
	        float mOldX = e1.getX(), mOldY = e1.getY();
	        int y = (int) e2.getRawY();
	        Display disp = activity.getWindowManager().getDefaultDisplay();
	        int windowWidth = disp.getWidth();
	        int windowHeight = disp.getHeight();
	        
	        // The drag's start x is tested against the outer fifths of the screen. On a 1080 px
	        // wide screen, x above 864 changes volume and x below 216 changes brightness, while
	        // the middle band does nothing. The amount is the upward distance over the screen
	        // height: from 1500 to 540 on a 1920 px tall screen gives 0.5.
	        if (mOldX > windowWidth * 4.0 / 5)// 右边滑动
	            activity.adjustVolume((mOldY - y) / windowHeight);
	        else if (mOldX < windowWidth / 5.0)// 左边滑动
	        	activity.adjustBrightness((mOldY - y) / windowHeight);

	        return super.onScroll(e1, e2, distanceX, distanceY);
	    }

	    @Override
	    public boolean onDoubleTap(MotionEvent e) {
	        // Cycle through display modes 0..3
	        if (activity.defaultDisplayMode == 3)
	        	activity.defaultDisplayMode = 0;
	        else
	        	activity.defaultDisplayMode++;

	        // The mode advances even when there is no video view, but it is applied only when one
	        // exists.
	        if (activity.videoView != null)
	        	activity.videoView.setVideoLayout(activity.defaultDisplayMode, 0);
	        return true;
	    }
}
