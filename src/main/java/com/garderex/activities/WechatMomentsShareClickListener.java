/*
 * Shares the current song to WeChat Moments with its name, a fixed label, its page address and its
 * cover image, then closes the popup. The parameters are built as Wechat.ShareParams, while the
 * platform fetched is WechatMoments.
 */
package com.garderex.activities;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class WechatMomentsShareClickListener implements View.OnClickListener
{
	final DetailActivities activity;
	private final PopupWindow popupWindow;
	WechatMomentsShareClickListener(DetailActivities activity, PopupWindow popupWindow)
	{
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	public void onClick(View v) {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(activity.songs.get(activity.position).getName());
		sp.setText ("小熊吉他弹唱");
		sp.setUrl(activity.songs.get(activity.position).getHtmlUrl());
		sp.setImageUrl(activity.songs.get(activity.position).getCoverUrl());
		sp.setShareType(4);
		Platform wxmoments = ShareSDK.getPlatform(activity, WechatMoments.NAME);
		// Results go straight to the activity as the PlatformActionListener, without the wrapper
		// that the QQ and QZone listeners use.
		wxmoments.setPlatformActionListener (activity); // 设置分享事件回调
		// 执行分享
		wxmoments.share(sp);
		popupWindow.dismiss();
	}
}
