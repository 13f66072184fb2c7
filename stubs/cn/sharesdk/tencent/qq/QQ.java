// Stand-in for the social sharing service's QQ platform: its name and share params.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass here, unlike ShareSDK.
 */
public class QQ {
	public static final String NAME = "QQ";

	public static class ShareParams extends Platform.ShareParams {
	}
}
