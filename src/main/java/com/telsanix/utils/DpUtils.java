/*
 * Converts density-independent pixels to device pixels, using the display density from the
 * context's resources.
 */
package com.telsanix.utils;

import android.content.Context;

public class DpUtils {
	/**
	 * Rounds half up, so 200 dp at density 1.5 gives 300 px.
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
