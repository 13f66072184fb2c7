/*
 * Shares the current song to QZone with its name, page link, cover image and a fixed label, then
 * closes the popup. The result comes back through QZoneShareCallback to the activity.
 */
package com.garderex.activities;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

class QZoneShareClickListener implements View.OnClickListener
{
	final DetailActivities activity;
	private final PopupWindow popupWindow;
	QZoneShareClickListener(DetailActivities activity, PopupWindow popupWindow)
	{
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	public void onClick(View v) {
		
		 QZone.ShareParams sp = new QZone.ShareParams();
		 sp.setTitle(activity.songs.get(activity.position).getName());
		 sp.setTitleUrl(activity.songs.get(activity.position).getHtmlUrl()); // 标题的超链接
		 sp.setText("小熊吉他弹唱");
		 sp.setImageUrl(activity.songs.get(activity.position).getCoverUrl());
		 Platform qzone = ShareSDK.getPlatform (QZone.NAME);
		 qzone.setPlatformActionListener(new QZoneShareCallback(this));
		 // 执行图文分享
		 qzone.share(sp);
		// The popup closes as soon as share has been called.
		popupWindow.dismiss();
	}
}
