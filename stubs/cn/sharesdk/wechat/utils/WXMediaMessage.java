// Stand-in for the social sharing service's WeChat message.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
