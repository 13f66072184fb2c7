/*
 * Drives the search tab from the splash screen onward and checks the hot words, the results, input
 * validation and how opening a result affects the song's popularity. openSearch() builds the
 * splash, idles past its delay, builds MainActivity from the intent the splash started, taps the
 * search tab and waits for the five hot words; every test calls it first. search() types into the
 * box, taps the button and waits for a set number of result rows. popularity() posts to the search
 * endpoint directly so the server's count can be read without the UI.
 */
package com.telsanix.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.garderex.activities.DetailActivities;
import com.garderex.activities.MyApplication;
import com.telsanix.tongchengpeixunban.FristPageActivity;
import com.telsanix.tongchengpeixunban.HostSetup;
import com.telsanix.tongchengpeixunban.MainActivity;
import com.telsanix.tongchengpeixunban.R;
import com.telsanix.utils.HttpUtils;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends HostSetup {
	private MainActivity main;

	/** Starts the app at the splash, taps the 搜索 tab on the main screen and waits for the hot words. */
	private void openSearch() {
		FristPageActivity splash = Robolectric.buildActivity(FristPageActivity.class).setup().get();
		// Two seconds of looper time let the splash start MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		View tab = main.findViewById(R.id.search);
		// The pressed state is set around the click the way a real tap would set it.
		tab.setPressed(true);
		tab.performClick();
		tab.setPressed(false);
		// The grid is null until the tab content is inflated, so it is checked before its rows are
		// counted.
		waitFor(() -> list(R.id.hotwords) != null && list(R.id.hotwords).getChildCount() == 5);
	}

	private AbsListView list(int id) {
		return (AbsListView) main.findViewById(id);
	}

	private String text(int list, int row, int id) {
		return ((TextView) list(list).getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Types a keyword, taps 搜索 and waits for the given number of result rows. */
	private void search(String keyword, int rows) {
		((EditText) main.findViewById(R.id.main_search_edittext)).setText(keyword);
		main.findViewById(R.id.btn_do_search).performClick();
		waitFor(() -> list(R.id.result).getChildCount() == rows);
	}

	/** The song's popularity as the stand-in holds it, read with a search for its name. */
	private static String popularity(String name) {
		// The first object of the returned JSON array is taken as the named song, and its
		// popularity string is returned.
		String body = HttpUtils.post("http://203.0.113.10/tanchang/addsearch.php", Collections.singletonMap("search", name));
		try {
			return new JSONArray(body).getJSONObject(0).getString("popularity");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void searchTabShowsHotWordsNumberedFromOne() {
		openSearch();
		assertEquals("搜索", ((TextView) main.findViewById(R.id.player_title)).getText().toString());
		String[] words = { "老街", "海边", "吉他", "雨后", "夜空" };
		for (int i = 0; i < words.length; i++) {
			// The index column counts from 1, so row i shows i + 1.
			assertEquals("" + (i + 1), text(R.id.hotwords, i, R.id.index));
			assertEquals(words[i], text(R.id.hotwords, i, R.id.name));
		}
	}

	@Test
	public void keywordSearchListsMatchingSongsRankedByPopularity() {
		openSearch();
		search("老街", 2);
		// The panel is invisible once results are listed.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.result_panel).getVisibility());
		String[][] rows = { { "老街", "阿木", "42", "1" }, { "老街(指弹版)", "青禾", "19", "2" } };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i][0], text(R.id.result, i, R.id.song_name));
			assertEquals(rows[i][1], text(R.id.result, i, R.id.song_singer));
			assertEquals(rows[i][2], text(R.id.result, i, R.id.song_info));
			assertEquals(rows[i][3], text(R.id.result, i, R.id.song_rank));
		}
	}

	@Test
	public void whitespaceOnlyInputToastsAndSendsNothing() {
		openSearch();
		search("老街", 2);
		AtomicInteger started = new AtomicInteger();
		// Every AsyncTask submitted from here on is counted and then passed to the real pool, so
		// other work still runs.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			started.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
		});
		((EditText) main.findViewById(R.id.main_search_edittext)).setText("   ");
		main.findViewById(R.id.btn_do_search).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// Blank input is rejected with a toast before any task is submitted.
		assertEquals(0, started.get());
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the result list is empty even though the earlier search showed two rows.
		assertEquals(0, list(R.id.result).getChildCount());
	}

	@Test
	public void eachSearchReplacesThePreviousResults() {
		openSearch();
		search("老街", 2);
		// The second search's single row replaces both earlier rows and is ranked 1.
		search("雨", 1);
		assertEquals("雨后", text(R.id.result, 0, R.id.song_name));
		assertEquals("1", text(R.id.result, 0, R.id.song_rank));
	}

	@Test
	public void tappingHotWordPutsItInTheBoxAndSearchesIt() {
		openSearch();
		AbsListView grid = list(R.id.hotwords);
		// Position 2 is the third hot word, and tapping it fills the box and searches that word.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		waitFor(() -> list(R.id.result).getChildCount() == 1);
		assertEquals("吉他", ((EditText) main.findViewById(R.id.main_search_edittext)).getText().toString());
		assertEquals("春天的吉他", text(R.id.result, 0, R.id.song_name));
		assertEquals("1", text(R.id.result, 0, R.id.song_rank));
	}

	@Test
	public void tappingResultOpensDetailForThatSongAndRaisesItsPopularity() {
		openSearch();
		search("老街", 2);
		AbsListView results = list(R.id.result);
		results.performItemClick(results.getChildAt(1), 1, 1);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivities.class.getName(), next.getComponent().getClassName());
		// The extra "array" carries the tapped row index, 1. The server count then rises from 19
		// to 20, and the play list holds both results.
		assertEquals(1, next.getIntExtra("array", -1));
		waitFor(() -> popularity("老街(指弹版)").equals("20"));
		assertEquals(2, ((MyApplication) main.getApplication()).getPlayList().size());
		DetailActivities detail = Robolectric.buildActivity(DetailActivities.class, next).setup().get();
		assertEquals("老街(指弹版)", ((TextView) detail.findViewById(R.id.songtitle)).getText().toString());
	}
}
