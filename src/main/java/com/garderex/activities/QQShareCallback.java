/*
 * Forwards ShareSDK's QQ share outcome to DetailActivities' own onCancel, onComplete and onError.
 * It reaches the activity through the click listener that created it, so every share result is
 * handled in one place.
 */
package com.garderex.activities;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class QQShareCallback implements PlatformActionListener
{
	final QQShareClickListener parentListener;
	QQShareCallback(QQShareClickListener parentListener)
	{
		this.parentListener = parentListener;
	}
	@Override
	public void onCancel(Platform arg0, int arg1) {
		parentListener.activity.onCancel(arg0, arg1);
	}
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap arg2) {
		parentListener.activity.onComplete(arg0, arg1, arg2);
	}
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		parentListener.activity.onError(arg0, arg1, arg2);
	}
}
