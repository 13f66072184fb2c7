/*
 * Shares the current song to a WeChat chat with its name, a fixed label, its cover image and its
 * page address, then closes the popup.
 */
package com.garderex.activities;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

class WechatShareClickListener implements View.OnClickListener
{
	final DetailActivities activity;
	private final PopupWindow popupWindow;
	WechatShareClickListener(DetailActivities activity, PopupWindow popupWindow)
	{
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	public void onClick(View v) {
		
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(activity.songs.get(activity.position).getName());
		sp.setText ("小熊吉他弹唱");
		sp.setImageUrl(activity.songs.get(activity.position).getCoverUrl());
		sp.setUrl(activity.songs.get(activity.position).getHtmlUrl());
		sp.setShareType(4);
		Platform wechat = ShareSDK.getPlatform(activity, Wechat.NAME);
		// Results go straight to the activity as the PlatformActionListener, without the wrapper
		// that the QQ and QZone listeners use.
		wechat.setPlatformActionListener (activity); // 设置分享事件回调
		// 执行分享
		wechat.share(sp);
		popupWindow.dismiss();
	}
}
