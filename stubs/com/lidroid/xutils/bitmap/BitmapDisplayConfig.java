// Stand-in for xUtils' BitmapDisplayConfig: the loading and failed drawables.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {
	public Drawable loading, failed;

	/** Loading drawable. */
	public void a(Drawable drawable) {
		loading = drawable;
	}

	/** Load-failed drawable. */
	public void b(Drawable drawable) {
		failed = drawable;
	}
}
