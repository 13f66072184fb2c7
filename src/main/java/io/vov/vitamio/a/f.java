/*
 * Returns the full pixel size of the default display as a (width, height) Pair, choosing the
 * method by API level.
 */
package io.vov.vitamio.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class f {
	/**
	 * getRealMetrics exists from API 17, so older builds go through b.
	 */
	public static Pair a(Context ctx) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? c(ctx) : b(ctx);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private static Pair<Integer, Integer> c(Context ctx) {
		Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getRealMetrics(displayMetrics);
		return new Pair<Integer, Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	private static Pair<Integer, Integer> b(Context ctx) {
		try {
			Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// getRawWidth and getRawHeight are looked up and called by reflection. If either
			// lookup or call throws, the catch returns the width and height from the resources'
			// display metrics instead.
			Method mGetRawWidth = Display.class.getMethod("getRawWidth");
			Method mGetRawHeight = Display.class.getMethod("getRawHeight");
			return new Pair<Integer, Integer>((Integer) mGetRawWidth.invoke(display), (Integer) mGetRawHeight.invoke(display));
		} catch (Exception e) {
			DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
			return new Pair<Integer, Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
		}
	}
}
