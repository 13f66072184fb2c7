/*
 * Drives the video lesson players, the WeChat entry screen and the favourites screen through
 * Robolectric, then checks their views, requested orientation and shadowed media player state.
 * Each test builds its activity through a controller and idles the main looper so that posted work
 * has run before it asserts. Robolectric never creates a real drawing surface, so the surface
 * helper calls the SurfaceHolder callbacks by hand, and that call is what starts or tears down
 * playback. The touch helper builds MotionEvents in which every action except a down comes 100 ms
 * after its down time.
 */
package com.garderex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garderex.view.FullScreenVideoView;
import com.telsanix.tongchengpeixunban.FristPageActivity;
import com.telsanix.tongchengpeixunban.HostSetup;
import com.telsanix.tongchengpeixunban.R;

import io.vov.vitamio.widget.VideoView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class VideoWeChatFavouritesTest extends HostSetup {

	@Test
	public void videoPlaysTheLessonWithTimeLabelSeekFullScreenMenuAndBack() {
		// Draining the main looper first lets work queued during setup finish before the activity
		// under test is built.
		shadowOf(Looper.getMainLooper()).idle();
		// as on a device, a call in a wrong state is an error, not a crash
		ShadowMediaPlayer.setCreateListener((p, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		// setup() takes the activity through create, start and resume, so its views exist but no
		// player is prepared yet.
		ActivityController<ShiPinBoFangActivity> c = Robolectric.buildActivity(ShiPinBoFangActivity.class).setup();
		ShiPinBoFangActivity a = c.get();
		TextView label = (TextView) a.findViewById(R.id.p_top_text_shipin);
		// No surface exists yet, so no duration is known and both halves of the label read zero.
		assertEquals("00:00 / 00:00", label.getText().toString());
		// Firing surfaceCreated is what starts loading the lesson; the label's right half becomes
		// the clip length, 01:30, once preparation completes.
		FullScreenVideoView surface = surface(a, true);
		waitFor(() -> label.getText().toString().endsWith(" / 01:30"));
		ShadowMediaPlayer shadow = shadowOf(a.player.mediaPlayer);
		// The data source must equal the lesson URL exactly; both sides are wrapped with
		// DataSource.toDataSource so that equals compares like with like.
		assertEquals(DataSource.toDataSource("http://media.example/tanchang/music/shipin/qqq.mp4"), shadow.getDataSource());
		assertTrue(a.player.mediaPlayer.isPlaying());
		// Reaching 00:02 shows that the label's left half follows the playing position.
		waitFor(() -> label.getText().toString().startsWith("00:02"));

		SeekBar bar = (SeekBar) a.findViewById(R.id.pro_bar);
		// The drag is replayed as start, progress change and stop, so the seek is applied on
		// release rather than on every progress step.
		a.onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax() / 2);
		a.onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
		// Half the bar on a 01:30 clip lands at 45 s, so the position must be at least 45000 ms;
		// playback may already have moved it a little further.
		assertTrue(a.player.mediaPlayer.getCurrentPosition() >= 45000);

		View top = a.findViewById(R.id.top_lay), title = a.findViewById(R.id.title_tv);
		// Tapping top_btn_lay switches to landscape, hides the top bar and stretches the surface
		// to the full display height.
		a.findViewById(R.id.top_btn_lay).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertEquals(View.INVISIBLE, top.getVisibility());
		assertEquals(a.getResources().getDisplayMetrics().heightPixels, surface.getLayoutParams().height);
		// Changing the qualifiers and then calling configurationChange delivers the landscape
		// configuration the way a device rotation would.
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		// Each tap on menu_lay flips the title's visibility, so two taps return it to visible.
		a.findViewById(R.id.menu_lay).performClick();
		assertEquals(View.INVISIBLE, title.getVisibility());
		a.findViewById(R.id.menu_lay).performClick();
		assertEquals(View.VISIBLE, title.getVisibility());
		// In landscape the back key only returns to portrait and is consumed, so the activity must
		// not finish.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); // back to portrait, and no further
		assertFalse(a.isFinishing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		a.findViewById(R.id.top_btn_lay).performClick(); // back to portrait, and the menu toggles with it
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.INVISIBLE, title.getVisibility());
		// 200 dp converted to pixels with rounding: at density 2.0 this gives (int) 400.5 = 400.
		int portrait = (int) (200 * a.getResources().getDisplayMetrics().density + 0.5f);
		assertEquals(portrait, surface.getLayoutParams().height);

		// Once back in portrait, the back key really leaves the screen, and the player must reach
		// END, which means it was released.
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
	}

	@Test
	public void videoReleasesItsPlayerWhenTheSurfaceGoesAndWhenLeftWithoutBack() {
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<ShiPinBoFangActivity> c = Robolectric.buildActivity(ShiPinBoFangActivity.class).setup();
		ShiPinBoFangActivity a = c.get();
		surface(a, true);
		// Playback only starts after the surface exists, so the test waits for isPlaying before it
		// keeps the first player's shadow.
		waitFor(() -> a.player.mediaPlayer.isPlaying());
		ShadowMediaPlayer first = shadowOf(a.player.mediaPlayer);
		// Destroying the surface, as happens when the app goes to the background, must release the
		// player at once, not at pause or destroy.
		surface(a, false);
		assertEquals(ShadowMediaPlayer.State.END, first.getState());
		surface(a, true); // back from the background: a new player plays the lesson again
		waitFor(() -> a.player.mediaPlayer.isPlaying());
		ShadowMediaPlayer second = shadowOf(a.player.mediaPlayer);
		// Leaving through the lifecycle without a back key must still release the second player.
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, second.getState());
	}

	/**
	 * Calls every registered holder callback with the view's own holder: surfaceCreated when
	 * created is true and surfaceDestroyed otherwise. It returns the view so callers can check its
	 * layout parameters.
	 */
	private static FullScreenVideoView surface(ShiPinBoFangActivity a, boolean created) {
		FullScreenVideoView surface = (FullScreenVideoView) a.findViewById(R.id.videoview_shipin);
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			if (created) cb.surfaceCreated(surface.getHolder()); else cb.surfaceDestroyed(surface.getHolder());
		return surface;
	}

	private static void touch(ShiPinBoFang1Activity a, long down, int action, float x, float y) {
		// A down carries eventTime equal to downTime; any other action is stamped 100 ms later, so
		// a down and an up together read as a quick tap. metaState is 0.
		MotionEvent e = MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_DOWN ? 0 : 100), action, x, y, 0);
		a.dispatchTouchEvent(e);
	}

	@Test
	public void videoPathGesturesBufferingAndDisplayModes() {
		shadowOf(Looper.getMainLooper()).idle();
		String path = "http://media.example/tanchang/music/shipin/lesson2.mp4";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShiPinBoFang1Activity.class).putExtra("path", path);
		ShiPinBoFang1Activity a = Robolectric.buildActivity(ShiPinBoFang1Activity.class, intent).setup().get();
		VideoView video = (VideoView) a.findViewById(R.id.surface);
		// The path extra must reach the VideoView both as the raw path and as the URI string.
		assertEquals(path, shadowOf(video).getVideoPath());
		assertEquals(path, shadowOf(video).getVideoURIString());

		AudioManager audio = (AudioManager) a.getSystemService(android.content.Context.AUDIO_SERVICE);
		// Volume starts at zero so the swipe's effect is measured from a known point.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int w = a.getWindowManager().getDefaultDisplay().getWidth(), h = a.getWindowManager().getDefaultDisplay().getHeight();
		View gauge = a.findViewById(R.id.operation_percent);
		int full = a.findViewById(R.id.operation_full).getLayoutParams().width;
		long t = SystemClock.uptimeMillis();
		// A swipe on the right edge from 90% to 40% of the height covers half the screen and sets
		// the volume to half of max. With max 15 that is (int) 7.5 = 7, and the gauge width is
		// full * 7 / 15 in integer division.
		touch(a, t, MotionEvent.ACTION_DOWN, w - 5, h * 0.9f);
		touch(a, t, MotionEvent.ACTION_MOVE, w - 5, h * 0.4f);
		int volume = (int) (max * 0.5f);
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(full * volume / max, gauge.getLayoutParams().width);
		assertEquals(View.VISIBLE, a.overlayView.getVisibility());
		touch(a, t, MotionEvent.ACTION_UP, w - 5, h * 0.4f);
		// After the finger lifts, the overlay hides within one second of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, a.overlayView.getVisibility());

		t = SystemClock.uptimeMillis();
		touch(a, t, MotionEvent.ACTION_DOWN, 5, h * 0.8f);
		touch(a, t, MotionEvent.ACTION_MOVE, 5, h * 0.6f);
		assertEquals(0.7f, a.getWindow().getAttributes().screenBrightness, 0.01f);
		assertEquals((int) (full * a.getWindow().getAttributes().screenBrightness), gauge.getLayoutParams().width);
		touch(a, t, MotionEvent.ACTION_UP, 5, h * 0.6f);
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// A plain framework MediaPlayer is handed to the VideoView's prepared listener, so its
		// shadow can fire info events at the listeners the activity installs.
		android.media.MediaPlayer mp = new android.media.MediaPlayer();
		shadowOf(video).getOnPreparedListener().onPrepared(mp);
		video.start();
		View progress = a.findViewById(R.id.probar);
		TextView rate = (TextView) a.findViewById(R.id.download_rate);
		// Buffering start pauses playback and shows both the spinner and the download rate.
		shadowOf(mp).invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(View.VISIBLE, rate.getVisibility());
		// The rate is shown as the number followed by "kb/s" and two trailing spaces.
		shadowOf(mp).invokeInfoListener(io.vov.vitamio.MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED, 128);
		assertEquals("128kb/s  ", rate.getText().toString());
		shadowOf(mp).invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(View.GONE, rate.getVisibility());

		// The display mode starts at 3. Each double tap, made of two quick taps 200 ms apart in
		// the centre, moves it on: 3 to 0, then 0 to 1.
		assertEquals(3, a.defaultDisplayMode);
		for (int mode : new int[] { 0, 1 }) {
			t = SystemClock.uptimeMillis();
			touch(a, t, MotionEvent.ACTION_DOWN, w / 2, h / 2);
			touch(a, t, MotionEvent.ACTION_UP, w / 2, h / 2);
			touch(a, t + 200, MotionEvent.ACTION_DOWN, w / 2, h / 2);
			touch(a, t + 200, MotionEvent.ACTION_UP, w / 2, h / 2);
			assertEquals(mode, a.defaultDisplayMode);
			// Idling a second between rounds lets posted work from one double tap run before the
			// next round begins.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	@Test
	public void weChatRequestOpensTheAppAndAShownMessageToastsItsExtInfo() {
		Intent req = new Intent(WXEntryActivity.ACTION_GET_MESSAGE);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, req).setup().get();
		Intent launch = shadowOf(entry).getNextStartedActivity();
		assertEquals(FristPageActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(entry.isFinishing());

		Intent show = new Intent(WXEntryActivity.ACTION_SHOW_MESSAGE).putExtra(WXEntryActivity.EXTRA_EXT_INFO, "来自微信的歌");
		entry = Robolectric.buildActivity(WXEntryActivity.class, show).setup().get();
		assertEquals("来自微信的歌", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(entry).getNextStartedActivity());
	}

	@Test
	public void favouritesShowsAndItsBackClosesIt() {
		// The favourites list must be on screen, and the back view in its top bar finishes the
		// screen.
		ShouCangActivity a = Robolectric.buildActivity(ShouCangActivity.class).setup().get();
		assertTrue(a.findViewById(R.id.collect_list).isShown());
		a.findViewById(R.id.listview_top_id).performClick();
		assertTrue(a.isFinishing());
	}
}
