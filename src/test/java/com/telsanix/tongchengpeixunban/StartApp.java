/*
 * Launches the splash screen under Robolectric and advances the paused main looper by two seconds
 * so the splash's delayed start can fire. It then builds the main screen from the Intent that was
 * captured, and saves both rendered windows as PNG files.
 */
package com.telsanix.tongchengpeixunban;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as a person would: the splash, then after 2 s the main screen, and writes a
 * screenshot of each to target/screens/. Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends HostSetup {

	@Test
	public void start() throws Exception {
		FristPageActivity splash = Robolectric.buildActivity(FristPageActivity.class).setup().get();
		screenshot(splash, "splash.png");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Robolectric records started activities without launching them, so the test builds
		// MainActivity from this Intent itself.
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor(StartApp::settled);
		screenshot(main, "main.png");
	}

	/**
	 * Zero until settled() first runs, then the wall-clock deadline 3000 ms later; it is never
	 * reset.
	 */
	private static long settleUntil;

	/** Gives the first page's songs and covers time to arrive. */
	private static boolean settled() {
		if (settleUntil == 0) settleUntil = System.currentTimeMillis() + 3000;
		return System.currentTimeMillis() > settleUntil;
	}

	private static void screenshot(Activity activity, String name) throws Exception {
		// Runs pending main-thread work first so the decor view has been laid out; a zero width or
		// height would make createBitmap throw.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
