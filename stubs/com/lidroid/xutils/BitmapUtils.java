// Stand-in for xUtils' BitmapUtils: loads an image over HTTP on a worker thread and shows it in a view
// (ImageView image, other views background), with the config's loading and failed drawables.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	/**
	 * Counts 40 bitmaps, in memory only, unlike xUtils, which sizes its memory cache in bytes and
	 * also caches on disk.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<>(40);
	/** The latest url asked for each view (main thread only), so a recycled view shows its own image. */
	private static final Map<View, String> LATEST = new WeakHashMap<>();
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void display(View view, String url, BitmapDisplayConfig config) {
		LATEST.put(view, url);
		Bitmap cached = CACHE.get(url);
		if (cached != null) {
			show(view, new BitmapDrawable(context.getResources(), cached));
			return;
		}
		show(view, config.loading);
		POOL.execute(() -> {
			Bitmap bitmap = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				conn.disconnect();
			} catch (Exception e) {
				// shown as the failed drawable
			}
			final Bitmap result = bitmap;
			MAIN.post(() -> {
				if (result != null) {
					CACHE.put(url, result);
				}
				if (url.equals(LATEST.get(view))) {
					show(view, result != null ? new BitmapDrawable(context.getResources(), result) : config.failed);
				}
			});
		});
	}

	private static void show(View view, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}
}
