// Stand-in for xUtils' BitmapDisplayConfig: the loading and failed drawables.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {
	public Drawable loading, failed;

	public void setLoadingDrawable(Drawable drawable) {
		loading = drawable;
	}

	public void setLoadFailedDrawable(Drawable drawable) {
		failed = drawable;
	}
}
