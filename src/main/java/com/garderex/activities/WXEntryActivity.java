/*
 * Handles requests coming from WeChat through the ShareSDK handler base activity. A request for an
 * app message relaunches this app through its own launch intent. A shown message whose media
 * object is a WXAppExtendObject has its extInfo displayed as a toast.
 */
package com.garderex.activities;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 处理微信发出的向第三方应用请求app message
     * <p>
     * 这里只是打开本应用自己
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // The launch intent comes from the package manager for this package, so it opens the app's
        // normal entry screen.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    /**
     * 处理微信向第三方应用发起的消息
     * <p>
     * 若消息是WXAppExtendObject，就用Toast显示其中的extInfo
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Any other message type, or a message without a media object, is ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
