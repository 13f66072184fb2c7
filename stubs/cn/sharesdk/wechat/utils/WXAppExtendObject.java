// Stand-in for the social sharing service's WeChat app message content.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
