/*
 * Robolectric tests for downloads: the detail screen's button fetching a song in three ranged
 * blocks, resuming from saved per-thread rows, refusing when storage is unmounted, and reporting
 * failure, plus the downloads screen listing saved files and playing them. Each test points the
 * download folder statics at its own external storage and reads the expected bytes from
 * stubs/backend/media/song6.mp3. The tests drive the main looper themselves, so toasts and button
 * labels can be seen as they change.
 */
package com.garderex.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellezo.service.MusicPlayService;
import com.telsanix.model.LuYinModel;
import com.telsanix.model.MusicBean;
import com.telsanix.tongchengpeixunban.HostSetup;
import com.telsanix.tongchengpeixunban.MainActivity;
import com.telsanix.tongchengpeixunban.R;
import com.telsanix.utils.Config;
import com.telsanix.utils.DownloadDao;
import com.telsanix.utils.HttpUtils;
import com.telsanix.utils.PreferenceStore;
import com.telsanix.utils.SongList;
import com.telsanix.utils.StoragePaths;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

public class DownloadsTest extends HostSetup {
	static final String NEW = "http://203.0.113.10/tanchang/new.php?page=1", URL6 = "http://media.example/tanchang/music/song6.mp3";
	static final String DONE = "下载完成,请到我的下载查看";
	MyApplication app;
	File dir, song6;
	byte[] real;

	@Before
	public void folders() throws Exception {
		// Both statics name one folder on a device; here each test has its own external storage.
		Config.downloadDir = StoragePaths.downloadDir = Environment.getExternalStorageDirectory() + "/Mp3_xiaoXiongDownLoad/";
		dir = new File(StoragePaths.downloadDir + "MusicLSDD/");
		song6 = new File(dir, "song6.mp3");
		real = Files.readAllBytes(new File("stubs/backend/media/song6.mp3").toPath());
		app = (MyApplication) RuntimeEnvironment.getApplication();
		// Runs any tasks already queued on the main looper, so each test starts from an idle
		// queue.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailDownloadFetchesThreeBlocksShowsPercentAndReports() throws Exception {
		DetailActivities detail = openDetail();
		TextView button = (TextView) detail.findViewById(R.id.download);
		button.performClick();
		// A second click while the download runs only shows a toast and does not start a second
		// download.
		button.performClick();
		assertEquals("下载中", ShadowToast.getTextOfLatestToast());
		List<String> shown = new ArrayList<>();
		// The button label is recorded after every main-thread message, so a brief 100% is caught
		// before the label clears.
		pump(() -> DONE.equals(ShadowToast.getTextOfLatestToast()), () -> shown.add(button.getText().toString()));
		assertTrue(shown.toString(), shown.contains("100%"));
		assertEquals("", button.getText().toString());
		assertArrayEquals(real, Files.readAllBytes(song6.toPath()));
		// Every thread row ends at a full block, which is the file length divided by three.
		int block = real.length / 3;
		assertEquals(Map.of(1, block, 2, block, 3, block), new DownloadDao(detail).queryThreadProgress(URL6));
		// The download is reported to the server asynchronously, so the test polls until the
		// server's count for song 6 reaches 7.
		waitFor(() -> "7".equals(downloads(6)));
		// Exactly one download record is kept, the one this download wrote.
		assertEquals(List.of(record(6, song6, "老街(指弹版)", "2", "青禾")), new ArrayList<>(PreferenceStore.load(app, "yunzhichuxiazai").values()));
	}

	@Test
	public void interruptedDownloadFetchesOnlyWhatTheSavedRowsLackAndUnmountedStorageIsRefused() throws Exception {
		int block = real.length / 3, done = block + 500;
		byte[] partial = new byte[real.length];
		// Filler bytes cover what the saved rows claim is done: all of block 1 and the first 500
		// bytes of block 2.
		Arrays.fill(partial, 0, done, (byte) 'x');
		dir.mkdirs();
		Files.write(song6.toPath(), partial);
		new DownloadDao(app).insertThreadProgress(URL6, Map.of(1, block, 2, 500, 3, 0));
		DetailActivities detail = openDetail();
		detail.findViewById(R.id.download).performClick();
		waitFor(() -> DONE.equals(ShadowToast.getTextOfLatestToast()));
		byte[] got = Files.readAllBytes(song6.toPath());
		// The filler must survive, which shows the saved ranges were not fetched again, and the
		// rest of the file must match the real bytes.
		assertArrayEquals(Arrays.copyOf(partial, done), Arrays.copyOf(got, done));
		assertArrayEquals(Arrays.copyOfRange(real, done, real.length), Arrays.copyOfRange(got, done, real.length));
		assertEquals(Map.of(1, block, 2, block, 3, block), new DownloadDao(app).queryThreadProgress(URL6));

		// With storage unmounted, the same button refuses at once with a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		detail = openDetail();
		detail.findViewById(R.id.download).performClick();
		assertEquals("SD卡错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRemovedDownloadIsFetchedAgainInFull() throws Exception {
		int block = real.length / 3;
		new DownloadDao(app).insertThreadProgress(URL6, Map.of(1, block, 2, block, 3, block)); // its rows stay, its file is gone
		openDetail().findViewById(R.id.download).performClick();
		waitFor(() -> DONE.equals(ShadowToast.getTextOfLatestToast()));
		// The whole file is fetched even though every row claims its block is done.
		assertArrayEquals(real, Files.readAllBytes(song6.toPath()));
	}

	@Test
	public void aFailedDownloadIsShownAndCanBeTriedAgain() {
		// A song whose file URL the server lacks, so every attempt to download it fails.
		app.setPlayList(new ArrayList(List.of(new MusicBean(6, "老街", "青禾", "2", "", "http://media.example/tanchang/music/none.mp3", "0", "0", "", "", "", ""))));
		DetailActivities detail = Robolectric.buildActivity(DetailActivities.class, new Intent(app, DetailActivities.class).putExtra("array", 0)).setup().get();
		for (int i = 1; i <= 2; i++) {
			detail.findViewById(R.id.download).performClick();
			int shown = i;
			// Waiting on the exact count shows that each click gives one failure toast and that
			// the second click is not blocked as still downloading.
			waitFor(() -> ShadowToast.shownToastCount() == shown);
			assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void downloadsScreenListsExistingFilesAndPlaysThemInTheLocalPlayer() throws Exception {
		dir.mkdirs();
		File one = new File(dir, "song1.mp3"), three = new File(dir, "song3.mp3");
		Files.write(one.toPath(), real);
		Files.write(three.toPath(), real);
		Map<String, String> store = new HashMap<>();
		store.put("1", record(1, one, "海边的风", "125", "小熊"));
		// Record 2 points at a file that does not exist. The screen lists only the other two and
		// removes it from the store.
		store.put("2", record(2, new File(dir, "gone.mp3"), "老街", "2", "阿木"));
		store.put("3", record(3, three, "夜空下", "3725", "青禾"));
		PreferenceStore.save(app, store, "yunzhichuxiazai");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_toggle).performClick();
		main.findViewById(R.id.xiazai).performClick();
		XiaZaiActivity downloads = Robolectric.buildActivity(XiaZaiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) downloads.findViewById(R.id.download_list);
		assertEquals(2, list.getCount());
		// Durations are seconds shown as mm:ss or hh:mm:ss: 125 gives 02:05 and 3725 gives
		// 01:02:05. The index column counts from 1.
		assertEquals(List.of("海边的风", "小熊", "02:05", "1"), row(list, 0));
		assertEquals(List.of("夜空下", "青禾", "01:02:05", "2"), row(list, 1));
		assertEquals(Set.of("1", "3"), PreferenceStore.load(app, "yunzhichuxiazai").keySet());

		shadowOf(list).performItemClick(0);
		LocalActivity local = Robolectric.buildActivity(LocalActivity.class, shadowOf(downloads).getNextStartedActivity()).setup().get();
		MusicPlayService service = app.getMusicService();
		assertEquals("我的下载列表", ((TextView) local.findViewById(R.id.name)).getText().toString());
		assertEquals(View.INVISIBLE, local.findViewById(R.id.upload).getVisibility());
		assertEquals("海边的风", ((TextView) local.findViewById(R.id.time)).getText().toString());
		// Tapping the first row starts that file in the shared music service.
		waitFor(() -> playing(service, one));
		local.findViewById(R.id.ivPrevMusic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已播放到第一首", ShadowToast.getTextOfLatestToast());
		local.findViewById(R.id.ivNextMusic).performClick();
		assertEquals("夜空下", ((TextView) local.findViewById(R.id.time)).getText().toString());
		waitFor(() -> playing(service, three));
		local.findViewById(R.id.ivNextMusic).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已播放到最后一首", ShadowToast.getTextOfLatestToast());
		local.findViewById(R.id.layBack).performClick();
		assertTrue(local.isFinishing());
		// Leaving the local player does not stop playback.
		assertTrue(playing(service, three));
	}

	DetailActivities openDetail() {
		// Page 1 of new songs becomes the play list, and the detail screen opens at its first
		// entry.
		app.setPlayList(new SongList(HttpUtils.get(NEW), new ArrayList()).parseSongs());
		return Robolectric.buildActivity(DetailActivities.class, new Intent(app, DetailActivities.class).putExtra("array", 0)).setup().get();
	}

	static String downloads(int id) {
		for (Object s : new SongList(HttpUtils.get(NEW), new ArrayList()).parseSongs())
			if (((MusicBean) s).getId() == id) return ((MusicBean) s).getDownloads();
		return null;
	}

	static String record(long id, File path, String name, String duration, String author) {
		LuYinModel m = new LuYinModel();
		m.setId(id);
		m.setPath(path.getPath());
		m.setName(name);
		m.setDuration(duration);
		m.setAuthor(author);
		// Records are stored as a LuYinModel's toString, so the expected values are built the same
		// way.
		return m.toString();
	}

	static List<String> row(ListView list, int i) {
		// Builds a fresh row view from the adapter instead of reading the list's children, which
		// may not have been laid out.
		View v = list.getAdapter().getView(i, null, list);
		List<String> texts = new ArrayList<>();
		for (int id : new int[] { R.id.track_title_local, R.id.track_artist_local, R.id.track_duration_local, R.id.track_index_local })
			texts.add(((TextView) v.findViewById(id)).getText().toString());
		return texts;
	}

	static boolean playing(MusicPlayService service, File file) {
		// Playing is not enough on its own: the player's data source must also be this file's
		// path.
		return service.isPlaying() && DataSource.toDataSource(file.getPath()).equals(shadowOf(service.getPlayer()).getDataSource());
	}

	/** Runs the main looper's due tasks one at a time, so each message's effect can be seen. */
	static void pump(BooleanSupplier until, Runnable each) throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The loop fails after ten seconds of wall-clock time.
		long end = System.currentTimeMillis() + 10000;
		while (!until.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// When nothing is due yet, it sleeps briefly before checking again instead of
			// spinning.
			if (looper.isIdle()) Thread.sleep(20);
			else {
				looper.runOneTask();
				each.run();
			}
		}
	}
}
