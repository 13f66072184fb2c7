/*
 * Base for the Robolectric tests here. Before each test it starts the backend server, marks
 * external storage mounted and gives every media source a 90000 ms duration. After each test it
 * stops the server and cancels the music service's progress updates. Subclasses poll for
 * background results with waitFor, and newestTimer finds the progress timer thread so its lifetime
 * can be checked.
 */
package com.telsanix.tongchengpeixunban;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import backend.TanchangServer;

import com.garderex.activities.MyApplication;
import com.pellezo.service.MusicPlayService;

import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run: mounted storage, media info for any data source, and the backend
 * stand-in reached through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostSetup {
	/**
	 * Started anew for every test; subclasses read its port.
	 */
	protected TanchangServer server;

	@Before
	public void startHost() {
		server = TanchangServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
	}

	@After
	public void stopHost() {
		server.stop();
		MusicPlayService music = ((MyApplication) RuntimeEnvironment.getApplication()).getMusicService();
		if (music != null) music.cancelProgress(); // no progress broadcasts into later tests
	}

	/** Runs the main looper until the condition holds: background tasks post their results there. */
	protected static void waitFor(BooleanSupplier condition) {
		// Fails with an AssertionError after 30 s of wall time.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			// Advances the looper's clock by 50 ms and then sleeps 20 ms of real time, so
			// background threads can make progress between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** The live java.util.Timer thread started last: play and playFast start one for progress. */
	protected static Thread newestTimer() {
		// Compares the number after "Timer-" as an int, so Timer-12 is newer than Timer-3; returns
		// null when no timer thread is alive.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().matches("Timer-\\d+"))
				.max(Comparator.comparingInt(t -> Integer.parseInt(t.getName().substring(6)))).orElse(null);
	}
}
