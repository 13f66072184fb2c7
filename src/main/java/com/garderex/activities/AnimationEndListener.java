/*
 * Hides both the dian and zan panels of DetailActivities once an animation ends; animation start
 * and repeat events do nothing.
 */
package com.garderex.activities;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener
{
	final DetailActivities activity;
	AnimationEndListener(DetailActivities activity)
	{
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		// The panels become INVISIBLE rather than GONE, so they keep taking up their layout space
		// afterwards.
		activity.dianPanel.setVisibility(View.INVISIBLE);
		activity.zanPanel.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onAnimationRepeat(Animation arg0) {
	}
	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
