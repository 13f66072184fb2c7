/*
 * Drives the main screen, the category screens and the song detail screen under Robolectric
 * against the backend HostSetup starts, checking lists, covers, playback, votes and sharing. Most
 * tests begin with openMain, which idles the main looper so the app's music service is bound
 * before MainActivity is built. openDetail then clicks a grid item and builds DetailActivities
 * from the intent that click started, and openSong also waits until that song plays. Anything that
 * depends on background work is checked through waitFor, which keeps running the main looper until
 * its condition holds. Expected titles come from NAME by song id, and song reads a song's current
 * fields back from the backend.
 */
package com.telsanix.tongchengpeixunban;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.garderex.activities.*;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pellezo.service.MusicPlayService;
import com.telsanix.model.MusicBean;
import com.telsanix.utils.HttpUtils;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class BrowseAndPlayTest extends HostSetup {
	/** Seed song names by id. */
	static final String[] NAME = { "", "海边的风", "老街", "夜空下", "春天的吉他", "雨后", "老街(指弹版)" };
	/**
	 * Appending an id and ".mp3" gives the data source the player is set to, e.g. SONG + "6.mp3"
	 * for song 6.
	 */
	static final String SONG = "http://media.example/tanchang/music/song";
	/**
	 * Set by openMain; the tab test pauses and resumes main through this controller.
	 */
	ActivityController<MainActivity> mainController;
	MainActivity main;
	/**
	 * The GridView inside the new-releases pull-to-refresh view, which openDetail clicks into.
	 */
	GridView grid;

	/**
	 * Clears the static favourite flag that the detail tests toggle, so each test starts with the
	 * favourite button off.
	 */
	@After
	public void stopPlayback() {
		DetailActivities.favorited = false;
	}

	/**
	 * Taps every tab in turn, then checks that the playing indicator follows the service's playing
	 * state each time the main screen resumes.
	 */
	@Test
	public void tabsShowTheirFragmentAndTitleAndTheIndicatorFollowsPlayback() {
		openMain();
		int[] tabs = { R.id.my_performance, R.id.search, R.id.software, R.id.discover, R.id.wonderful_performance };
		// Each entry is a view that only the matching tab's content contains; the discover tab has
		// none (0) and is recognised by the text prefix of its first TextView.
		int[] marks = { R.id.list_start, R.id.main_search_edittext, R.id.webview_browser, 0, R.id.pull_refresh_grid };
		String[] titles = { "我的弹唱", "搜索", "小熊软件", "发现", "精彩弹唱" };
		for (int i = 0; i < tabs.length; i++) {
			// tap, not performClick, because the tab handler reads isPressed() while its click
			// runs.
			tap(main.findViewById(tabs[i]));
			assertEquals(titles[i], text(main, R.id.player_title));
			for (int tab : tabs) assertEquals(tab == tabs[i], main.findViewById(tab).isSelected());
			ViewGroup content = (ViewGroup) main.findViewById(R.id.content_layout);
			View shown = null;
			for (int c = 0; c < content.getChildCount(); c++)
				if (content.getChildAt(c).isShown()) {
					// Fails if a second child of content_layout is shown as well, so exactly one
					// tab's content is visible.
					assertNull(shown);
					shown = content.getChildAt(c);
				}
			assertTrue(titles[i], marks[i] == 0 ? ((TextView) ((ViewGroup) shown).getChildAt(0)).getText().toString().startsWith("发现") : shown.findViewById(marks[i]) != null);
		}
		ImageView indicator = (ImageView) main.findViewById(R.id.playing_indicator);
		assertEquals(View.INVISIBLE, indicator.getVisibility());

		waitFor(() -> grid.getCount() >= 4);
		// Pausing main before the detail opens makes the later resume behave like a return from
		// the detail screen.
		mainController.pause();
		DetailActivities detail = openDetail(0);
		waitFor(() -> app().getMusicService().isPlaying());
		press(detail, R.id.backbtn);
		assertTrue(detail.isFinishing());
		mainController.resume();
		assertEquals(View.VISIBLE, indicator.getVisibility());
		assertTrue(((AnimationDrawable) indicator.getDrawable()).isRunning());
		app().getMusicService().togglePause();
		// The indicator is refreshed only on resume, so after togglePause the screen has to pass
		// through pause and resume before it hides.
		mainController.pause().resume();
		assertEquals(View.INVISIBLE, indicator.getVisibility());
	}

	@Test
	public void newReleasesShowPageOneWithCoversAndTheGridsEndAppendsPageTwo() throws Exception {
		openMain();
		waitFor(() -> grid.getCount() >= 4);
		// Lets the grid lay out and bind its visible children before their texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(names("6543"), texts(grid, R.id.tv_music_title).subList(0, 4));
		assertEquals(List.of("19", "11", "28", "7"), texts(grid, R.id.tv_music_subtitle).subList(0, 4));
		// Decodes the same file the backend serves, so sameAs compares pixels, not object
		// identity.
		byte[] png = Files.readAllBytes(Paths.get("stubs/backend/media/cover3.png"));
		Bitmap cover = BitmapFactory.decodeByteArray(png, 0, png.length);
		ImageView first = (ImageView) grid.getChildAt(0).findViewById(R.id.music_icon);
		waitFor(() -> first.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) first.getDrawable()).getBitmap().sameAs(cover));
		// Page 1 ends on screen: the grid has reached its end and pulls page 2.
		waitFor(() -> grid.getCount() == 6);
		assertEquals(NAME[2], ((MusicBean) grid.getItemAtPosition(4)).getName());
		assertEquals(NAME[1], ((MusicBean) grid.getItemAtPosition(5)).getName());
	}

	@Test
	public void aRecreatedNewReleasesViewStartsAgainAtPageOne() {
		openMain();
		waitFor(() -> grid.getCount() == 6);
		android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
		main.getSupportFragmentManager().beginTransaction().detach(f).attach(f).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		// Looked up again because the old grid belongs to the discarded view.
		GridView again = ((PullToRefreshGridView) main.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		waitFor(() -> again.getCount() > 0);
		assertEquals(NAME[6], ((MusicBean) again.getItemAtPosition(0)).getName());
	}

	@Test
	public void categoryButtonsOpenTheirScreens() {
		openMain();
		int[] buttons = { R.id.category_hot, R.id.category_hot_2, R.id.category_new_release, R.id.category_billboard_1,
				R.id.category_billboard_2, R.id.category_countryside };
		// Digits are the song ids each screen must list in order; both hot buttons expect the same
		// list, and the countryside screen expects an empty one.
		String[] ids = { "246153", "246153", "654321", "421", "653", "" };
		for (int i = 0; i < buttons.length; i++) {
			Intent intent = click(main, buttons[i]);
			assertEquals(CountryActivity.class.getName(), intent.getComponent().getClassName());
			CountryActivity country = Robolectric.buildActivity(CountryActivity.class, intent).setup().get();
			GridView list = ((PullToRefreshGridView) country.findViewById(R.id.country_grid)).getRefreshableView();
			List<String> expected = names(ids[i]);
			// texts reads only laid-out children, so the count check also rules out items that
			// were never laid out.
			waitFor(() -> texts(list, R.id.singer_name).equals(expected) && list.getCount() == expected.size());
		}
		assertEquals(ShiPinBoFangActivity.class.getName(), click(main, R.id.category_video).getComponent().getClassName());

		JiTaPuActivity jitapu = Robolectric.buildActivity(JiTaPuActivity.class, click(main, R.id.category_jita_pu)).setup().get();
		WebView web = (WebView) jitapu.findViewById(R.id.jitapu_webview);
		assertEquals("http://203.0.113.10/tanchang/jitapu.php", shadowOf(web).getLastLoadedUrl());
		String link = "http://203.0.113.10/tanchang/share.php?id=2";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(jitapu).getNextStartedActivity());
	}

	@Test
	public void detailPlaysTheTappedSongAndItsControlsWork() {
		// Index 5 is the last of the six items, song id 1.
		DetailActivities detail = openSong(5);
		int[] shown = { R.id.songtitle, R.id.songtitle02, R.id.songby, R.id.zan, R.id.dian, R.id.songinfo };
		String[] expected = { NAME[1], "小熊", "15", "(3)", "(1)", "MI 2S" };
		for (int i = 0; i < shown.length; i++) assertEquals(expected[i], text(detail, shown[i]));
		View comments = detail.findViewById(R.id.commentlistview);
		waitFor(() -> text(detail, R.id.songtag).equals("评论列表(2)") && hasText(comments, "扫弦很干净")
				&& hasText(comments, "和弦能分享一下吗") && hasText(comments, "谢谢") && hasText(comments, "期待新歌"));
		// The detail shows 15 while the backend then holds 16, so opening the song counts one
		// play.
		waitFor(() -> "16".equals(song(1, "popularity")));

		MusicPlayService service = app().getMusicService();
		assertEquals(DataSource.toDataSource("http://media.example/tanchang/music/song1.mp3"), shadowOf(service.getPlayer()).getDataSource());
		SeekBar bar = (SeekBar) detail.findViewById(R.id.progressbar);
		// 01:30 is the 90000 ms duration that HostSetup's media info gives every source.
		waitFor(() -> bar.getProgress() > 0 && text(detail, R.id.timeelapsed).equals("01:30"));
		drag(bar);
		// Dragging to the middle of a 90000 ms bar seeks to about 45000 ms, and the lyrics line
		// then shows a time in the forties of seconds.
		waitFor(() -> service.getPlayer().getCurrentPosition() >= 45000 && bar.getProgress() >= 45000
				&& text(detail, R.id.lyrics).startsWith("00:4"));
		press(detail, R.id.playpausebtn);
		assertFalse(service.isPlaying());
		press(detail, R.id.playpausebtn);
		assertTrue(service.isPlaying());

		int[] panels = { R.id.infohider, R.id.commentsharebar, R.id.playerviews };
		press(detail, R.id.backcoverbar);
		for (int id : panels) assertEquals(View.INVISIBLE, detail.findViewById(id).getVisibility());
		press(detail, R.id.backcoverbar);
		for (int id : panels) assertEquals(View.VISIBLE, detail.findViewById(id).getVisibility());

		// Song 1 is the last item, so next shows the end toast, stops playback and keeps the
		// title. prev then moves up to song 2 and plays it.
		press(detail, R.id.nextbtn);
		waitFor(() -> "已播放到最后".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(service.isPlaying());
		assertEquals(NAME[1], text(detail, R.id.songtitle));
		press(detail, R.id.prevbtn);
		waitFor(() -> text(detail, R.id.songtitle).equals(NAME[2]) && service.isPlaying());
		assertEquals(DataSource.toDataSource("http://media.example/tanchang/music/song2.mp3"), shadowOf(service.getPlayer()).getDataSource());

		// While favbtn is selected, next keeps song 2 and plays it again, which the backend counts
		// as another play.
		press(detail, R.id.favbtn);
		assertTrue(detail.findViewById(R.id.favbtn).isSelected());
		press(detail, R.id.nextbtn);
		waitFor(() -> "44".equals(song(2, "popularity")) && service.isPlaying());
		assertEquals(NAME[2], text(detail, R.id.songtitle));
		press(detail, R.id.favbtn);
		assertFalse(detail.findViewById(R.id.favbtn).isSelected());
		// prev walks back through ids 3 to 6. One more prev at the first item only shows the
		// first-item toast, and the title stays on song 6.
		for (String name : names("3456")) {
			press(detail, R.id.prevbtn);
			waitFor(() -> text(detail, R.id.songtitle).equals(name));
		}
		press(detail, R.id.prevbtn);
		waitFor(() -> "已播放到第一首".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(NAME[6], text(detail, R.id.songtitle));
	}

	@Test
	public void votesPostOncePerSongShownAndShowTheNewCount() {
		DetailActivities detail = openSong(0);
		press(detail, R.id.zan);
		waitFor(() -> text(detail, R.id.zan).equals("(5)"));
		press(detail, R.id.dian);
		press(detail, R.id.zan);
		press(detail, R.id.nextbtn);
		waitFor(() -> text(detail, R.id.songtitle).equals(NAME[5]));
		press(detail, R.id.dian);
		waitFor(() -> text(detail, R.id.dian).equals("(2)"));
		assertEquals("5", song(6, "zan"));
		assertEquals("0", song(6, "cai"));

		// Returning to song 6 is a new showing, so dian is accepted this time and song 6's cai
		// count becomes 1.
		press(detail, R.id.prevbtn);
		waitFor(() -> text(detail, R.id.songtitle).equals(NAME[6]));
		assertEquals("(5)", text(detail, R.id.zan));
		press(detail, R.id.dian);
		waitFor(() -> text(detail, R.id.dian).equals("(1)"));
		assertEquals("1", song(6, "cai"));
		assertEquals("2", song(5, "cai"));
	}

	@Test
	public void shareSendsTheSongToEachTargetAndShowsTheResult() {
		DetailActivities detail = openSong(0);
		int[] targets = { R.id.weixin, R.id.weixinpeng, R.id.duanxin, R.id.email, R.id.cancelbtn };
		String[] platforms = { "QQ", "QZone", "Wechat", "WechatMoments" };
		for (int i = 0; i < targets.length; i++) {
			press(detail, R.id.share);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			// Cleared so that the toast waitFor finds comes from this click.
			ShadowToast.reset();
			popup.getContentView().findViewById(targets[i]).performClick();
			assertFalse(popup.isShowing());
			// Cancel only dismisses the popup, so nothing is sent to check.
			if (i == 4) break;
			Platform.ShareParams sent = ShareSDK.getPlatform(platforms[i]).getLastShare();
			assertEquals(NAME[6], sent.getTitle());
			// The first two platforms carry the link as the title URL, and the other two carry it
			// as the plain URL.
			assertEquals("http://203.0.113.10/tanchang/share.php?id=6", i < 2 ? sent.getTitleUrl() : sent.getUrl());
			assertEquals("http://media.example/tanchang/img/cover3.png", sent.getImageUrl());
			waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void atTheListsEndPlayReplaysAndDragSnapsBackUntilAnotherSongPlays() {
		DetailActivities detail = openSong(5);
		MusicPlayService service = app().getMusicService();
		SeekBar bar = (SeekBar) detail.findViewById(R.id.progressbar);
		waitFor(() -> bar.getMax() == 90000);
		press(detail, R.id.nextbtn);
		waitFor(() -> "已播放到最后".equals(ShadowToast.getTextOfLatestToast()));
		drag(bar);
		assertEquals(0, bar.getProgress());
		press(detail, R.id.playpausebtn);
		// 17 follows 16 from the first play, so the replay counts as a play.
		waitFor(() -> service.isPlaying() && "17".equals(song(1, "popularity")));

		ShadowToast.reset();
		press(detail, R.id.nextbtn);
		waitFor(() -> "已播放到最后".equals(ShadowToast.getTextOfLatestToast()));
		press(detail, R.id.prevbtn);
		waitFor(() -> text(detail, R.id.songtitle).equals(NAME[2]) && service.isPlaying());
		press(detail, R.id.playpausebtn);
		assertFalse(service.isPlaying());
		press(detail, R.id.playpausebtn);
		// Now that another song has played, the drag seeks to the middle instead of snapping back.
		drag(bar);
		waitFor(() -> service.getPlayer().getCurrentPosition() >= 45000);
	}

	@Test
	public void aSongThatCannotLoadSaysSoAndNextDuringALoadPlaysTheNextSong() {
		// Preparing song 6 fails, so the first song opened cannot load.
		ShadowMediaPlayer.addException(DataSource.toDataSource(SONG + "6.mp3"), new IOException("unreachable"));
		AtomicBoolean loaded5 = new AtomicBoolean();
		// Replaces HostSetup's provider, still giving every source 90000 ms. Only song 5's media
		// info takes one second to produce.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if (source.equals(DataSource.toDataSource(SONG + "5.mp3"))) { // a slow network
				try { Thread.sleep(1000); } catch (InterruptedException e) { }
				loaded5.set(true);
			}
			return new ShadowMediaPlayer.MediaInfo(90000, 0);
		});
		openMain();
		waitFor(() -> grid.getCount() > 0);
		DetailActivities detail = openDetail(0);
		waitFor(() -> "播放失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(NAME[6], text(detail, R.id.songtitle));
		press(detail, R.id.nextbtn);
		waitFor(() -> text(detail, R.id.songtitle).equals(NAME[5]));
		// Pressed while song 5 is still loading. The wait requires song 5's load to have finished
		// and the player to have ended on song 4, so the late load does not take over.
		press(detail, R.id.nextbtn);
		MusicPlayService service = app().getMusicService();
		waitFor(() -> loaded5.get() && text(detail, R.id.songtitle).equals(NAME[4]) && service.isPlaying());
		assertEquals(DataSource.toDataSource(SONG + "4.mp3"), shadowOf(service.getPlayer()).getDataSource());
	}

	@Test
	public void playingAnotherSongEndsTheFirstOnesProgressTimer() {
		// Delivers the service binding before getMusicService is used.
		shadowOf(Looper.getMainLooper()).idle();
		MusicPlayService service = app().getMusicService();
		Thread before = newestTimer();
		service.play(SONG + "1.mp3", new Handler());
		// A thread newer than the one seen before play is the timer that play just started.
		waitFor(() -> newestTimer() != before);
		Thread first = newestTimer();
		service.play(SONG + "2.mp3", new Handler());
		waitFor(() -> !first.isAlive() && service.isPlaying());
	}

	private static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Lets the bind deliver the real service first, as the splash's 2 s do. */
	private void openMain() {
		shadowOf(Looper.getMainLooper()).idle();
		// The service is bound once the looper has idled.
		assertTrue(app().getMusicService() != null);
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		grid = ((PullToRefreshGridView) main.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
	}

	private DetailActivities openDetail(int index) {
		// Scrolls the item into view so that it has a child view to click.
		grid.setSelection(index);
		shadowOf(Looper.getMainLooper()).idle();
		// Child indexes count from the first visible item, e.g. index 5 with first visible
		// position 2 is child 3.
		grid.performItemClick(grid.getChildAt(index - grid.getFirstVisiblePosition()), index, index);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivities.class.getName(), intent.getComponent().getClassName());
		// The detail receives the clicked position under the "array" extra.
		assertEquals(index, intent.getIntExtra("array", -1));
		return Robolectric.buildActivity(DetailActivities.class, intent).setup().get();
	}

	private DetailActivities openSong(int index) {
		openMain();
		waitFor(() -> grid.getCount() > index);
		DetailActivities detail = openDetail(index);
		waitFor(app().getMusicService()::isPlaying);
		return detail;
	}

	/**
	 * A plain click with no touch events, so isPressed() stays false.
	 */
	private static void press(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Returns the intent the click started, or null when the click started nothing.
	 */
	private static Intent click(Activity activity, int id) {
		press(activity, id);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A finger tap: the tab reads isPressed() while its click runs. */
	private static void tap(View view) {
		// DOWN and then UP 50 ms later at the same point inside the view; idling afterwards runs
		// the click the view posts.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the thumb from the start to the middle of the bar. */
	private static void drag(SeekBar bar) {
		long t = SystemClock.uptimeMillis();
		// x is the middle of the track between the paddings, padLeft + (width - padLeft -
		// padRight) / 2. For a width of 200 with 10 on each side, x is 100.
		float y = bar.getHeight() / 2f, x = (bar.getWidth() + bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
		// Starting at the left padding puts the thumb at progress 0.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static List<String> names(String ids) {
		List<String> l = new ArrayList<String>();
		// A char minus '0' gives its digit, so "6543" gives ids 6, 5, 4 and 3; an empty string
		// gives an empty list.
		for (char c : ids.toCharArray()) l.add(NAME[c - '0']);
		return l;
	}

	/**
	 * Reads only the list's laid-out children, not every adapter item.
	 */
	private static List<String> texts(ViewGroup list, int id) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) l.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		return l;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first over the view tree; true as soon as any TextView's text equals the given text
	 * exactly.
	 */
	private static boolean hasText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
		return false;
	}

	/** A song's field as the stand-in now holds it. */
	private static String song(int id, String key) {
		try {
			// Looks through both pages of new releases and returns the field of the first item
			// with the id, or null if neither page has it; any failure is rethrown unchecked.
			for (int page = 1; page <= 2; page++) {
				JSONArray a = new JSONArray(HttpUtils.get("http://203.0.113.10/tanchang/new.php?page=" + page));
				for (int i = 0; i < a.length(); i++)
					if (a.getJSONObject(i).getInt("id") == id) return a.getJSONObject(i).getString(key);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return null;
	}
}
