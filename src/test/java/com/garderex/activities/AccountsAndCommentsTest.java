/*
 * Robolectric tests that drive the login, registration, logout and comment screens against the
 * server at API, checking toasts, the telsanix preference file and what the server stores. Each
 * test waits for the music service to bind, then builds its own activities. next() turns the last
 * intent an activity started into a live activity, so a flow moves from screen to screen. waitFor
 * polls until asynchronous loads finish, and toast() waits for a given toast count, so each server
 * answer is checked in turn.
 */
package com.garderex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telsanix.model.PlaylistBean;
import com.telsanix.tongchengpeixunban.HostSetup;
import com.telsanix.tongchengpeixunban.MainActivity;
import com.telsanix.tongchengpeixunban.R;
import com.telsanix.utils.HttpUtils;
import com.telsanix.utils.PreferenceStore;
import com.telsanix.utils.SongList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountsAndCommentsTest extends HostSetup {
	static final String API = "http://203.0.113.10/tanchang/";

	@Before
	public void bindPlayer() {
		// Every test starts only after the application reports a bound music service.
		waitFor(() -> ((MyApplication) RuntimeEnvironment.getApplication()).getMusicService() != null);
	}

	@Test
	public void loginSavesTheUserAndTheMenuShowsTheNickname() {
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mc.get();
		assertEquals("登录小熊", text(main, R.id.login_title));
		click(main, R.id.menu_toggle);
		click(main, R.id.login);
		LoginActivity login = next(main, LoginActivity.class);
		// The main screen is paused while login runs and resumed afterwards, as on a return from
		// the login screen; its labels are checked only after the resume.
		mc.pause();
		type(login, R.id.userid, "guitar01");
		type(login, R.id.userpwd, "123456");
		click(login, R.id.btnLogin);
		waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// After login the preference file holds exactly these four keys and nothing else.
		assertEquals(Map.of("userid", "guitar01", "pwd", "e10adc3949ba59abbe56e057f20f883e", "islogin", "true", "nickname", "小熊"), prefs().getAll());
		mc.resume();
		assertEquals("退出小熊", text(main, R.id.login_title));
		assertEquals("小熊", text(main, R.id.user_name));
	}

	@Test
	public void loginRefusesWrongPasswordAndUnknownUserAndSendsNoEmptyField() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.userpwd, "123456");
		click(login, R.id.btnLogin); // no user id: sent, it would toast 账号不存在 before the next answer
		type(login, R.id.userid, "guitar01");
		type(login, R.id.userpwd, "badpwd");
		click(login, R.id.btnLogin);
		// The counts 1 and 2 show that the empty-id click produced no toast at all, because the
		// first toast seen is the answer to the wrong password.
		toast("密码错误", 1);
		type(login, R.id.userid, "nobody");
		click(login, R.id.btnLogin);
		toast("账号不存在", 2);
		assertFalse(login.isFinishing());
		// Failed attempts write nothing to the preferences.
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void registerFromLoginCreatesTheAccountAndLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btnRegister);
		// The register button closes the login screen as it opens registration.
		assertTrue(login.isFinishing());
		RegesterActivity reg = next(login, RegesterActivity.class);
		fill(reg, "newbie", "abcdef", "abcdef", "新人", "13700137000");
		waitFor(reg::isFinishing);
		assertEquals(Map.of("userid", "newbie", "pwd", "e80b5017098950fc58aad83c8c14978e", "islogin", "true", "nickname", "新人"), prefs().getAll());
		// Logging in on the server with the new credentials shows the account was stored there and
		// not only in the local preferences.
		assertEquals("{\"code\":\"1\",\"name\":\"新人\"}",
				HttpUtils.post(API + "login.php", Map.of("userid", "newbie", "userpwd", "abcdef")));
	}

	@Test
	public void registerShowsMismatchAndEachRefusalAndSendsNoEmptyField() {
		RegesterActivity reg = Robolectric.buildActivity(RegesterActivity.class).setup().get();
		fill(reg, "newbie", "abcdef", "abcdeg", "新人", "13700137000");
		// The mismatch is caught locally. The toast it adds is why the refusal counts below start
		// at 2.
		assertEquals("前后密码不一致", ShadowToast.getTextOfLatestToast());
		fill(reg, "newbie", "abcdef", "abcdef", "", "13700137000"); // sent, it would register and close
		String[][] refusals = { { "ab", "abcdef", "13700137000", "用户名输入长度错误" },
				{ "newbie", "abc", "13700137000", "密码长度错误" }, { "newbie", "abcdef", "123", "手机号码格式错误" },
				{ "guitar01", "abcdef", "13700137000", "账户已存在" } };
		// Each row holds user, password (typed twice), phone and the expected refusal toast; the
		// count i + 2 ties each refusal to its own click.
		for (int i = 0; i < refusals.length; i++) {
			fill(reg, refusals[i][0], refusals[i][1], refusals[i][1], "新人", refusals[i][2]);
			toast(refusals[i][3], i + 2);
		}
		assertFalse(reg.isFinishing());
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void logoutFromTheMenuResetsLabelsAndCommentButtonsThenAskForLogin() {
		// Seeds the preferences as a logged-in user, with no network login.
		loggedIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("退出小熊", text(main, R.id.login_title));
		assertEquals("小熊", text(main, R.id.user_name));
		click(main, R.id.login); // menu hidden: nothing
		assertNull(ShadowToast.getTextOfLatestToast());
		click(main, R.id.menu_toggle);
		click(main, R.id.login);
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals("登录小熊", text(main, R.id.login_title));
		assertEquals("登陆后，更多个性化资讯更优质体验", text(main, R.id.user_name));
		// Logout keeps the preference file but sets islogin to false.
		assertEquals("false", prefs().getString("islogin", null));
		// Once logged out, every comment entry point on the detail screen must start LoginActivity
		// instead of the comment screen.
		DetailActivities d = detail();
		click(d, R.id.commentbar);
		next(d, LoginActivity.class);
		click(d, R.id.comment);
		next(d, LoginActivity.class);
		// Reply buttons exist only after the detail screen's comment rows have been laid out.
		waitFor(() -> d.listView.getChildCount() > 0);
		d.listView.getChildAt(0).findViewById(R.id.commendRow_replyButton).performClick();
		next(d, LoginActivity.class);
	}

	@Test
	public void commentScreenListsCommentsWithRepliesAndLoadsTheNextPageAtTheEnd() {
		loggedIn();
		// Four new comments from another user join the song's existing two, so showing all six
		// takes more than the first load.
		for (int i = 1; i <= 4; i++)
			HttpUtils.post(API + "comment.php", Map.of("tname", "阿木", "content", "第" + i + "条", "pinglun", "2", "userid", "amu2015", "gid", "1"));
		DetailActivities d = detail();
		click(d, R.id.commentbar);
		PingLunActivity p = next(d, PingLunActivity.class);
		waitFor(() -> p.comments.size() >= 5 && shown(p.commentList).startsWith("阿木 "));
		assertTrue(shown(p.commentList).contains("第4条"));
		// Each poll scrolls to the last row so that reaching the end asks for the next page. The
		// check ends once the last comment and its replies are shown.
		waitFor(() -> {
			p.commentList.setSelection(p.commentList.getCount() - 1);
			return shown(p.commentList).contains("扫弦很干净 回复 小熊: 谢谢 阿木: 期待新歌");
		});
		assertEquals(6, p.comments.size());
		// Groups from the page loaded later are expanded as well, so their replies show without a
		// tap.
		assertTrue(p.commentList.isGroupExpanded(5));
	}

	@Test
	public void postingACommentFromTheDetailScreenReloadsTheListWithIt() {
		loggedIn();
		DetailActivities d = detail();
		click(d, R.id.comment);
		PingLunActivity p = next(d, PingLunActivity.class);
		// Opened from the comment button, the screen shows the comment input and not the reply
		// input.
		assertEquals(View.VISIBLE, p.commentInputLayout.getVisibility());
		waitFor(() -> p.comments.size() == 2);
		click(p, R.id.tv_comment);
		// The empty comment is refused locally, which is why the success toast is the second one.
		assertEquals("您所评论的内容不能为空", ShadowToast.getTextOfLatestToast());
		type(p, R.id.ed_comment, "好听");
		click(p, R.id.tv_comment);
		toast("评论成功", 2);
		waitFor(() -> shown(p.commentList).startsWith("小熊 ") && shown(p.commentList).contains(" 好听 回复"));
		assertEquals(3, p.comments.size());
		// The server's first stored comment is the new one, carrying the logged-in nickname.
		PlaylistBean stored = stored().get(0);
		assertEquals("小熊", stored.getName());
		assertEquals("好听", stored.getContent());
	}

	@Test
	public void replyingFromTheDetailListAndFromTheCommentScreenShowsTheReply() {
		loggedIn();
		DetailActivities d = detail();
		waitFor(() -> d.listView.getChildCount() > 0);
		d.listView.getChildAt(0).findViewById(R.id.commendRow_replyButton).performClick();
		PingLunActivity p = next(d, PingLunActivity.class);
		// A reply button opens the comment screen with the reply input showing.
		assertEquals(View.VISIBLE, p.replyLayout.getVisibility());
		waitFor(() -> p.comments.size() == 2);
		click(p, R.id.tv_comment2);
		assertEquals("您所回复的内容不能为空", ShadowToast.getTextOfLatestToast());
		type(p, R.id.ed_comment2, "求和弦");
		click(p, R.id.tv_comment2);
		toast("回复成功", 2);
		waitFor(() -> shown(p.commentList).contains("和弦能分享一下吗 回复 小熊: 求和弦"));
		ExpandableListView list = p.commentList;
		// The flat position of group 1 minus the first visible position gives its child index
		// among the views on screen, counting any expanded rows of group 0 above it.
		int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)) - list.getFirstVisiblePosition();
		list.getChildAt(row).findViewById(R.id.comment_reply_button).performClick();
		assertEquals(View.VISIBLE, p.replyLayout.getVisibility());
		type(p, R.id.ed_comment2, "再来一首");
		click(p, R.id.tv_comment2);
		toast("回复成功", 3);
		waitFor(() -> shown(p.commentList).contains("期待新歌 小熊: 再来一首"));
		assertEquals(1, stored().get(0).getReplies().size());
		assertEquals(3, stored().get(1).getReplies().size());
	}

	private static DetailActivities detail() {
		// Loads page 2 of new songs from the server as the play list and opens the detail screen
		// at index 1 of it.
		ArrayList songs = new SongList(HttpUtils.get(API + "new.php?page=2"), new ArrayList()).parseSongs();
		((MyApplication) RuntimeEnvironment.getApplication()).setPlayList(songs);
		return Robolectric.buildActivity(DetailActivities.class, new Intent().putExtra("array", 1)).setup().get();
	}

	private static List<PlaylistBean> stored() {
		// Reads the first page of comments stored for gid 1 straight from the server.
		return SongList.parseComments(HttpUtils.post(API + "comment2.php?page=1", Map.of("gid", "1")));
	}

	private static void loggedIn() {
		PreferenceStore.save(RuntimeEnvironment.getApplication(),
				Map.of("userid", "guitar01", "pwd", "e10adc3949ba59abbe56e057f20f883e", "islogin", "true", "nickname", "小熊"), "telsanix");
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("telsanix", 0);
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Fails unless the last started activity is of the expected class. The activity returned
		// is built from that same intent, so its extras carry over.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void fill(RegesterActivity reg, String user, String pwd, String confirm, String nick, String phone) {
		type(reg, R.id.register_usename, user);
		type(reg, R.id.password, pwd);
		type(reg, R.id.password_affirm, confirm);
		type(reg, R.id.id_nickname, nick);
		type(reg, R.id.id_phone, phone);
		click(reg, R.id.register_submit);
	}

	private static void toast(String text, int count) {
		// Waiting for the count first stops an earlier toast from being taken for this one.
		waitFor(() -> ShadowToast.shownToastCount() >= count);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Texts of the shown rows, in order, joined by spaces. */
	private static String shown(View v) {
		// The trailing space keeps neighbouring texts apart in the joined string.
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
