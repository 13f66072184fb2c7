/*
 * Runs recording, local playback, upload and the "my songs" lists against Robolectric shadows.
 * Before each test, host() empties the record directory, makes ShadowMediaPlayer report each
 * file's length from the lengths map (90000 ms when unregistered), and feeds AudioRecord a
 * synthetic tone paced in real time. take() copies a sample mp3 under the "#id#.mp3" name the app
 * parses and registers its length. mySongs() stores a fresh MainActivity controller in home, which
 * later pause/resume and newIntent steps reuse, so it must run first. click() idles the main
 * looper after each tap so posted UI work finishes before assertions.
 */
package com.telsanix.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import com.garderex.activities.*;
import com.pellezo.service.UpdateService;
import com.telsanix.tongchengpeixunban.*;
import com.telsanix.utils.*;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

public class RecordAndUploadTest extends HostSetup {
	/**
	 * The lengths map is keyed by DataSource so that it matches what ShadowMediaPlayer is asked
	 * about. The home field is only set by mySongs().
	 */
	final File dir = new File(StoragePaths.recordDir);
	final Map<DataSource, Integer> lengths = new HashMap<>();
	final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	ActivityController<MainActivity> home;

	@Before
	public void host() {
		// Leftover takes from an earlier test are removed. The exists check avoids iterating the
		// null that listFiles returns for a missing directory.
		for (File f : dir.exists() ? dir.listFiles() : new File[0]) f.delete();
		dir.mkdirs();
		// Any source not registered through take() reports 90000 ms, which is shown as 01:30.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(lengths.getOrDefault(ds, 90000), 0));
		// the microphone: a 440 Hz tone in real time
		ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
			int t;
			public int readInShortArray(short[] b, int off, int n, boolean blocking) {
				// Each sample is a 440 Hz sine at a 44100 Hz sample rate with amplitude 8000 and
				// an offset of 100. Because t keeps counting across reads, the wave stays
				// continuous from one buffer to the next.
				for (int i = 0; i < n; i++) b[off + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t++ / 44100) + 100);
				// Sleeping n/44100 seconds makes reads follow the wall clock: 4410 samples take
				// 100 ms, so the recording timer and the file length advance together.
				try { Thread.sleep(n * 1000L / 44100); } catch (InterruptedException e) { }
				return n;
			}
		});
		shadowOf(Looper.getMainLooper()).idle(); // the MusicPlayService binding arrives
	}

	@Test
	public void recordsAnMp3ThatHeadsTheLocalListAndPlaysIt() throws Exception {
		// An older take with a fixed id already exists, so the new recording must appear above it.
		File old = take(1400000000000L, 90000);
		MainActivity main = mySongs();
		TextView time = (TextView) main.findViewById(R.id.list_record_time);
		AnimationDrawable wave = (AnimationDrawable) ((ImageView) main.findViewById(R.id.list_wave)).getDrawable();
		// Start runs the wave animation, and the next list_play tap stops the recording and the
		// animation.
		click(main, R.id.list_start);
		assertTrue(wave.isRunning());
		showing(time, "00:02");
		click(main, R.id.list_play);
		assertFalse(wave.isRunning());
		// Every file except the old take is new, so the only match is the fresh recording.
		File mp3 = dir.listFiles(f -> !f.equals(old))[0];
		// Splitting "#1400000000000#.mp3" on '#' gives "", the id and ".mp3", so index 1 is the
		// id. The list shows that id as the take's date.
		long id = Long.parseLong(mp3.getName().split("#")[1]);
		ListView list = (ListView) main.findViewById(R.id.local_list);
		waitFor(() -> list.getChildCount() == 2);
		SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		assertEquals(date.format(new Date(id)), text(list.getChildAt(0), R.id.item_date));
		// The new take is not in the lengths map, so it gets the 90000 ms default and shows 01:30.
		assertEquals("01:30", text(list.getChildAt(0), R.id.itemd));
		assertEquals(date.format(new Date(1400000000000L)), text(list.getChildAt(1), R.id.item_date));
		// The test waits until more than 16000 bytes are written before reading the header.
		waitFor(() -> mp3.length() > 16000);
		byte[] head = Files.readAllBytes(mp3.toPath());
		// Byte 0 must be all ones. Masking byte 1 with 0xE6 keeps the last three sync bits and the
		// two layer bits, and layer bits 01 (Layer III) give 0xE2.
		assertEquals(0xFF, head[0] & 0xFF);
		assertEquals(0xE2, head[1] & 0xE6); // frame sync, layer III

		DataSource take = DataSource.toDataSource(mp3.getPath());
		// With this exception registered, loading the take fails with an IOException.
		ShadowMediaPlayer.addException(take, new IOException("unreadable"));
		click(main, R.id.list_play); // the take cannot be loaded: the list learns that playback ended
		// The fragment's isPaused flag is how the failed load shows up in the list.
		waitFor(() -> ((MusicListFragment) app.getFragment()).isPaused);
		// From here on the test expects the take to load normally.
		ShadowMediaPlayer.addException(take, (IOException) null);
		click(main, R.id.list_play);
		click(main, R.id.list_play); // so this tap loads it again
		waitFor(() -> app.getMusicService().isPlaying());
		assertEquals(take, shadowOf(app.getMusicService().getPlayer()).getDataSource());
		// Three seconds of looper time move the progress label to 00:03.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		showing(time, "00:03");
		// The progress thread of the current play is kept so that the test can check it ends after
		// the take is played anew.
		Thread progress = newestTimer();
		click(main, R.id.list_play);
		assertFalse(app.getMusicService().isPlaying());
		click(main, R.id.list_play); // plays the take anew: the paused play's timer ends
		waitFor(() -> !progress.isAlive() && app.getMusicService().isPlaying());
	}

	@Test
	public void mySongsOpenWithoutStorageMounted() {
		// With no record directory and storage unmounted, My Songs must toast the error and show
		// an empty list rather than fail.
		dir.delete();
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
		ListView list = (ListView) mySongs().findViewById(R.id.local_list);
		assertEquals("sdcard error!", toast());
		assertEquals(0, list.getCount());
	}

	@Test
	public void resumingMySongsKeepsOneProgressReceiverAndReleasesTheLengthReaders() throws Exception {
		List<MediaPlayer> made = new ArrayList<>();
		// Every MediaPlayer created, including those used only to read take lengths, is collected
		// so the test can check that each one was released.
		ShadowMediaPlayer.setCreateListener((p, s) -> made.add(p));
		take(1400000000000L, 90000);
		mySongs();
		home.pause().resume();
		// Pause and resume must leave exactly one receiver for the "han1" action, with no second
		// registration.
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("han1")).size());
		assertFalse(made.isEmpty());
		for (MediaPlayer p : made) assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
	}

	@Test
	public void localPlayerPlaysSkipsSeeksUploadsAndDeletes() throws Exception {
		// Three takes of 30 s, 25 min and 90 s are created. The newest id heads the list, so the
		// first one opened is the 90 s take, and the next button reaches 25:00 and then 00:30.
		File shortTake = take(1400000000000L, 30000);
		take(1400000100000L, 25 * 60000);
		take(1400000200000L, 90000);
		LocalActivity local = local(mySongs());
		TextView title = (TextView) local.findViewById(R.id.songdetailtilte);
		showing(title, " / 01:30");
		assertTrue(app.getMusicService().isPlaying());
		// Without a login, upload opens LoginActivity. After login it opens ShangChuanActivity and
		// passes the length in ms as "shichang".
		click(local, R.id.upload);
		started(local, LoginActivity.class);
		login();
		click(local, R.id.upload);
		assertEquals(90000, started(local, ShangChuanActivity.class).getIntExtra("shichang", 0));
		// Previous on the first take plays nothing else and only toasts.
		click(local, R.id.ivPrevMusic);
		assertEquals("已播放到第一首", toast());
		for (String end : new String[] { " / 25:00", " / 00:30" }) {
			click(local, R.id.ivNextMusic);
			showing(title, end);
			click(local, R.id.upload);
			// 25:00 is over 20 minutes and 00:30 is under 1 minute, so both are refused with the
			// same range toast.
			assertEquals("请上传大于1分钟小于20分钟的音乐", toast());
		}
		click(local, R.id.ivNextMusic);
		assertEquals("已播放到最后一首", toast());

		click(local, R.id.ivPlayPauseMusic);
		assertFalse(app.getMusicService().isPlaying());
		SeekBar bar = (SeekBar) local.findViewById(R.id.tracksb);
		// The seek listener is called directly with fromUser true: 15000 ms on the 30 s take shows
		// as 00:15 / 00:30.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 15000, true);
		showing(title, "00:15 / 00:30");
		// Delete removes the current take's file, the 30 s one, and closes the player.
		click(local, R.id.delete);
		assertEquals("已删除", toast());
		assertFalse(shortTake.exists());
		assertTrue(local.isFinishing());
	}

	@Test
	public void uploadsATakeWithACroppedPhotoAndListsIt() throws Exception {
		login();
		File take = take(1400000200000L, 90000);
		MainActivity main = mySongs();
		LocalActivity local = local(main);
		showing((TextView) local.findViewById(R.id.songdetailtilte), " / 01:30");
		click(local, R.id.upload);
		ShangChuanActivity up = Robolectric.buildActivity(ShangChuanActivity.class, started(local, ShangChuanActivity.class)).setup().get();

		// Registering Media under the "media" authority makes MediaStore URIs resolve to this
		// test's provider.
		Robolectric.setupContentProvider(Media.class, "media");
		// The photo popup offers three choices: the camera uses request code 1 and writes to
		// temp.jpg, the gallery uses code 2, and the third starts nothing.
		var camera = pick(up, R.id.firstButton);
		assertEquals(1, camera.requestCode);
		assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith("/temp.jpg"));
		var gallery = pick(up, R.id.secondButton);
		assertEquals(2, gallery.requestCode);
		assertNull(pick(up, R.id.thirdButton));

		// Submit checks the title, then the category, then the photo, and toasts at the first one
		// missing.
		click(up, R.id.shangchuanSubmitLayout);
		assertEquals("请填写标题", toast());
		((EditText) up.findViewById(R.id.shangchuanTitleEditText)).setText(" 晚风 ");
		click(up, R.id.shangchuanSubmitLayout);
		assertEquals("请选择类别", toast());
		((Spinner) up.findViewById(R.id.shangchuanCategorySpinner)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		click(up, R.id.shangchuanSubmitLayout);
		assertEquals("请选择上传图片", toast());

		// Row 8 returns an empty cursor, so reading the image fails and the picker stays visible.
		shadowOf(up).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/8"))); // no such row
		assertEquals("图片读取失败", toast());
		assertEquals(View.VISIBLE, up.findViewById(R.id.shangchuanPickViewLayout).getVisibility());
		// A 300x200 red PNG is written at the _data path that row 7 returns.
		try (FileOutputStream out = new FileOutputStream(StoragePaths.sdcardRoot + "/pick.png")) {
			Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.RED);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(up).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7")));
		assertEquals(View.VISIBLE, up.findViewById(R.id.shangchuanCropViewLayout).getVisibility());
		click(up, R.id.shangchuanCropConfirmButton);
		Bitmap photo = ((BitmapDrawable) ((ImageView) up.findViewById(R.id.shangchuanPhotoView)).getDrawable()).getBitmap();
		// The crop produces a square two thirds of the screen width wide: a 480-pixel-wide screen
		// gives 320x320, and its centre must still be red.
		int side = up.getResources().getDisplayMetrics().widthPixels * 2 / 3;
		assertEquals(side + "x" + side, photo.getWidth() + "x" + photo.getHeight());
		assertEquals(Color.RED, photo.getPixel(side / 2, side / 2));

		click(up, R.id.shangchuanSubmitLayout);
		// Submit toasts, finishes and starts MainActivity, which is declared singleTask.
		assertEquals("上传中...", toast());
		assertTrue(up.isFinishing());
		Intent back = started(up, MainActivity.class);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
		home.newIntent(back); // singleTask: the main screen below comes back
		ListView mine = mineList(main, 2);
		// The UpdateService intent started by submit is built and run by hand with startId 1.
		Service service = Robolectric.buildService(UpdateService.class, shadowOf(up).getNextStartedService()).create().startCommand(0, 1).get();
		waitFor(() -> "上传成功".equals(toast()));
		// Notification 0's RemoteViews are inflated so that its final text and progress bar can be
		// checked.
		View bar = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0).contentView.apply(app, null);
		assertEquals("100%", text(bar, R.id.textView));
		assertEquals(100, ((ProgressBar) bar.findViewById(R.id.progressBar)).getProgress());
		waitFor(() -> mine.getChildCount() == 3);
		assertEquals("晚风", text(mine.getChildAt(0), R.id.ListView_popular_text_title));
		// The uploaded file must come back byte for byte identical to the take.
		try (InputStream in = new URL("http://media.example/tanchang/music/up7.mp3").openStream()) {
			assertArrayEquals(Files.readAllBytes(take.toPath()), in.readAllBytes());
		}
	}

	@Test
	public void mySongsListOpensDetailAndDeletesWithTheStoredPassword() {
		login();
		MainActivity main = mySongs();
		ListView mine = mineList(main, 2);
		assertEquals("夜空下", text(mine.getChildAt(0), R.id.ListView_popular_text_title));
		assertEquals("海边的风", text(mine.getChildAt(1), R.id.ListView_popular_text_title));
		// A row tap opens DetailActivities with the row index in "array", and the adapter item is
		// the same object the app holds in its play list.
		mine.performItemClick(mine.getChildAt(0), 0, 0);
		assertEquals(0, started(main, DetailActivities.class).getIntExtra("array", -1));
		assertSame(app.getPlayList().get(0), mine.getAdapter().getItem(0));

		// A long press opens a popup titled with the song. Close dismisses it, and delet removes
		// the song on the server and in the list.
		View popup = longPress(mine, 0);
		assertEquals("夜空下", text(popup, R.id.titleTv));
		popup.findViewById(R.id.closeView).performClick();
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		longPress(mine, 0).findViewById(R.id.delet).performClick();
		waitFor(() -> "删除成功".equals(toast()) && mine.getChildCount() == 1);
		assertEquals("海边的风", text(mine.getChildAt(0), R.id.ListView_popular_text_title));
		// The server's own list for the user must no longer contain the deleted song.
		assertFalse(HttpUtils.post("http://203.0.113.10/tanchang/wode.php", Map.of("userid", "guitar01")).contains("夜空下"));
	}

	@Test
	public void deleteWithAWrongStoredPasswordKeepsTheSong() {
		login();
		// Replacing the stored password makes the server refuse the delete, so both rows stay.
		app.getSharedPreferences("telsanix", 0).edit().putString("pwd", "654321").commit();
		ListView mine = mineList(mySongs(), 2);
		longPress(mine, 1).findViewById(R.id.delet).performClick();
		waitFor(() -> "密码错误".equals(toast()));
		assertEquals(2, mine.getAdapter().getCount());
	}

	/**
	 * The id becomes both the file name and the date the list shows, and ms is the length the
	 * shadow will report. Files.copy fails if the file already exists, which host() prevents by
	 * emptying the directory.
	 */
	File take(long id, int ms) throws IOException {
		File f = new File(dir, "#" + id + "#.mp3");
		Files.copy(new File("stubs/backend/media/song1.mp3").toPath(), f.toPath());
		lengths.put(DataSource.toDataSource(f.getPath()), ms);
		return f;
	}

	/**
	 * Writes the login preferences and sets the app's login flag, so later screens treat the user
	 * as logged in.
	 */
	void login() {
		PreferenceStore.save(app, Map.of("userid", "guitar01", "pwd", "e10adc3949ba59abbe56e057f20f883e", "islogin", "true", "nickname", "小熊"), "telsanix");
		app.setLogin(true); // as LoginTask does
	}

	/**
	 * Each call replaces home, so earlier controllers are no longer reachable through it.
	 */
	MainActivity mySongs() {
		home = Robolectric.buildActivity(MainActivity.class).setup();
		click(home.get(), R.id.my_performance);
		return home.get();
	}

	/**
	 * The social tab shows the logged-in user's uploaded songs, and the helper waits until exactly
	 * n rows are laid out.
	 */
	ListView mineList(MainActivity main, int n) {
		click(main, R.id.social_tab);
		ListView mine = (ListView) main.findViewById(R.id.popular_list);
		waitFor(() -> mine.getChildCount() == n);
		return mine;
	}

	/**
	 * The first local row is opened, and the LocalActivity is built from the intent the list
	 * actually started.
	 */
	LocalActivity local(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.local_list);
		waitFor(() -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return Robolectric.buildActivity(LocalActivity.class, started(main, LocalActivity.class)).setup().get();
	}

	View longPress(ListView l, int i) {
		// The listener is called directly, with both position and id set to i.
		l.getOnItemLongClickListener().onItemLongClick(l, l.getChildAt(i), i, i);
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
		return shadowOf(app).getLatestPopupWindow().getContentView();
	}

	ShadowActivity.IntentForResult pick(Activity a, int button) {
		// Earlier started intents are cleared so that the returned request belongs to this choice.
		// It is null when the choice starts nothing for a result.
		shadowOf(a).clearNextStartedActivities();
		click(a, R.id.shangchuanPhotoView);
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		p.getContentView().findViewById(button).performClick();
		assertFalse(p.isShowing());
		return shadowOf(a).getNextStartedActivityForResult();
	}

	static Intent started(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Idling after the tap runs any posted handlers before the caller asserts.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void showing(TextView v, String end) {
		waitFor(() -> v.getText().toString().endsWith(end));
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The media store: scans a file into a content Uri, gives a picked image's _data path. */
	public static class Media extends ContentProvider {
		/**
		 * Answers a scan call with a files content URI that ends in the name of the file at arg.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), new File(arg).getName()));
			return b;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			// Only image 7 has a _data row; any other id gets an empty cursor.
			if (u.getLastPathSegment().equals("7")) c.addRow(new Object[] { StoragePaths.sdcardRoot + "/pick.png" });
			return c;
		}
		public boolean onCreate() { return true; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
