// Stand-in for the social sharing service's WeChat entry screen: the launching Intent carries the request.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	/** Intent actions for the two requests; EXTRA_EXT_INFO (optional) becomes a WXAppExtendObject. */
	public static final String ACTION_GET_MESSAGE = "cn.sharesdk.wechat.GET_MESSAGE";
	public static final String ACTION_SHOW_MESSAGE = "cn.sharesdk.wechat.SHOW_MESSAGE";
	public static final String EXTRA_EXT_INFO = "extInfo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the request is read from this activity's own Intent, unlike ShareSDK, where it
		// comes from the WeChat app.
		Intent intent = getIntent();
		WXMediaMessage msg = new WXMediaMessage();
		if (intent.hasExtra(EXTRA_EXT_INFO)) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
			msg.mediaObject = obj;
		}
		if (ACTION_GET_MESSAGE.equals(intent.getAction()))
			onGetMessageFromWXReq(msg);
		else if (ACTION_SHOW_MESSAGE.equals(intent.getAction()))
			onShowMessageFromWXReq(msg);
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
