// Stand-in for the social sharing service's QZone platform: its name and share params.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Not a Platform subclass here, unlike ShareSDK.
 */
public class QZone {
	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
	}
}
