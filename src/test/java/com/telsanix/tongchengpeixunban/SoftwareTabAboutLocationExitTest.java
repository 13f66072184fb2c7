/*
 * Covers the software tab's web view and its downloads, the about screen, the splash screen's
 * location logging and the double-back exit. mainScreen idles the looper before building
 * MainActivity so the music service is bound, softwareTab switches to the web tab and returns its
 * WebView, and download passes a URL on the local server straight to the page's download listener.
 * Toasts, saved files and started intents show what each path did.
 */
package com.telsanix.tongchengpeixunban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garderex.activities.AboutActivity;
import com.garderex.activities.MyApplication;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SoftwareTabAboutLocationExitTest extends HostSetup {

	private MainActivity mainScreen() {
		shadowOf(Looper.getMainLooper()).idle(); // the music service binding arrives first, as after the splash
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private WebView softwareTab(MainActivity main) {
		main.findViewById(R.id.software).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the fragment transaction commits
		assertEquals("小熊软件", ((TextView) main.findViewById(R.id.player_title)).getText().toString());
		return (WebView) main.findViewById(R.id.webview_browser);
	}

	private void download(WebView web, String name) {
		// Points at the server HostSetup started for this test, on loopback at its own port.
		String url = "http://127.0.0.1:" + server.port() + "/tanchang/music/" + name;
		// The arguments are URL, user agent, content disposition, MIME type and content length.
		shadowOf(web).getDownloadListener().onDownloadStart(url, "WebView", "", "audio/mpeg", 0);
	}

	@Test
	public void softwareTabLoadsHomeAndSavesAPageDownloadThenOpensIt() throws Exception {
		MainActivity main = mainScreen();
		WebView web = softwareTab(main);
		assertEquals("http://apps.example/yingyongqiang/365.htm", shadowOf(web).getLastLoadedUrl());
		// A load error on the home page makes the view load the bundled error asset in its place.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "http://apps.example/yingyongqiang/365.htm");
		assertEquals("file:///android_asset/error", shadowOf(web).getLastLoadedUrl());
		main.getAssets().open("error").close(); // the error page ships

		download(web, "song1.mp3");
		File saved = new File(Environment.getExternalStorageDirectory(), "song1.mp3");
		waitFor(() -> "已保存到SD卡。".equals(ShadowToast.getTextOfLatestToast()));
		// The saved file must match the served file byte for byte.
		assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/backend/media/song1.mp3").toPath()),
				Files.readAllBytes(saved.toPath())));
		// After saving, the app starts an audio viewer on the saved file's path.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("audio/*", open.getType());
		assertEquals(saved.getAbsolutePath(), open.getData().getPath());
	}

	@Test
	public void failedDownloadAndMissingStorageToastAndOpenNothing() {
		MainActivity main = mainScreen();
		WebView web = softwareTab(main);
		// The server has no such file, so the connection-error toast appears and nothing is
		// written.
		download(web, "none.mp3");
		waitFor(() -> "连接错误！请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "none.mp3").exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		download(web, "song2.mp3");
		// With storage removed, the toast is checked without waiting. The one-second idle after it
		// lets any queued work run before the check that nothing was started.
		assertEquals("需要SD卡。", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aboutOpensFromTheMenuAndItsBackClosesIt() {
		MainActivity main = mainScreen();
		main.findViewById(R.id.about).performClick(); // menu closed: nothing opens
		assertNull(shadowOf(main).getNextStartedActivity());
		main.findViewById(R.id.menu_toggle).performClick();
		main.findViewById(R.id.about).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		about.findViewById(R.id.about_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void splashDeliversLocationFixesUntilItFinishes() {
		// Set as the last known GPS fix. The splash then logs a line under the "location" tag
		// beginning with the code and the coordinates.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.5);
		fix.setLongitude(114.25);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		ActivityController<FristPageActivity> splash = Robolectric.buildActivity(FristPageActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("location").get(0).msg.startsWith("61 30.5,114.25"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.get().isFinishing());
		splash.pause().stop().destroy();
		int fixes = ShadowLog.getLogsForTag("location").size();
		// Twelve more seconds after the splash is destroyed must add no log lines, so location
		// delivery stops with the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals(fixes, ShadowLog.getLogsForTag("location").size());
	}

	@Test
	public void secondBackWithinTwoSecondsStopsMusicAndExits() {
		MainActivity main = mainScreen();
		MyApplication app = (MyApplication) main.getApplication();
		app.getMusicService().play("http://media.example/tanchang/music/song1.mp3", new Handler());
		waitFor(() -> app.getMusicService().isPlaying());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		ShadowToast.reset();
		main.dispatchKeyEvent(back); // the window has closed: only the toast again
		assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertTrue(app.getMusicService().isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		assertFalse(app.getMusicService().isPlaying());
		// Runs any messages still queued after the exit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
