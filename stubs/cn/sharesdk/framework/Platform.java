// Stand-in for a social sharing platform: with no sharing service here, every share is reported as failed.
package cn.sharesdk.framework;

public class Platform {
	public static final int ACTION_SHARE = 1;

	public static class ShareParams {
		private String title, titleUrl, text, url, imageUrl;
		private int shareType;

		public void setTitle(String title) { this.title = title; }
		public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
		public void setText(String text) { this.text = text; }
		public void setUrl(String url) { this.url = url; }
		public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
		public void setShareType(int shareType) { this.shareType = shareType; }
		public String getTitle() { return title; }
		public String getTitleUrl() { return titleUrl; }
		public String getText() { return text; }
		public String getUrl() { return url; }
		public String getImageUrl() { return imageUrl; }
		public int getShareType() { return shareType; }
	}

	private final String name;
	private PlatformActionListener listener;
	private ShareParams lastShare;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** The params of the latest share call. */
	public ShareParams getLastShare() {
		return lastShare;
	}

	/**
	 * Unlike ShareSDK, this never calls onComplete or onCancel, and with no listener nothing is
	 * reported.
	 */
	public void share(ShareParams params) {
		lastShare = params;
		if (listener != null)
			listener.onError(this, ACTION_SHARE, new IllegalStateException("no sharing service for " + name));
	}
}
