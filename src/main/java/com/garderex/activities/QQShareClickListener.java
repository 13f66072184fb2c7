/*
 * Shares the current song to QQ with its name, page link, cover image and a fixed label, then
 * closes the popup. The result comes back through QQShareCallback to the activity.
 */
package com.garderex.activities;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

class QQShareClickListener implements View.OnClickListener
{
	final DetailActivities activity;
	private final PopupWindow popupWindow;
	QQShareClickListener(DetailActivities activity, PopupWindow popupWindow)
	{
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	public void onClick(View v) {
		
		 QQ.ShareParams sp = new QQ.ShareParams();
		 sp.setTitle(activity.songs.get(activity.position).getName());
		 sp.setTitleUrl(activity.songs.get(activity.position).getHtmlUrl()); // 标题的超链接
		 sp.setText("小熊吉他弹唱");
		 sp.setImageUrl(activity.songs.get(activity.position).getCoverUrl());
		 Platform qq = ShareSDK.getPlatform (QQ.NAME);
		 qq.setPlatformActionListener(new QQShareCallback(this));
		 // 执行图文分享
		 qq.share(sp);
		// The popup closes as soon as share has been called.
		popupWindow.dismiss();
	}
}
