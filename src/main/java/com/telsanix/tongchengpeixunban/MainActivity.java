/*
 * Hosts the main screen: five tabs that swap fragments inside content_layout, a sliding side menu
 * wired to MainClickListener, and a playing indicator that is refreshed on each resume. onCreate
 * inflates both layouts and makes sure the application holds a music service. initViews then shows
 * the wonderful tab before the tab listeners are attached. A fragment is added on its first
 * display and afterwards only hidden and shown. The static exitPending flag is set by a first back
 * press and cleared by ExitResetHandler, so a second press within two seconds stops playback and
 * finishes.
 */
package com.telsanix.tongchengpeixunban;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.g;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.garderex.activities.MyApplication;
import com.telsanix.model.FileInfo;
import com.telsanix.music.BlankFragment;
import com.telsanix.music.MusicListFragment;
import com.telsanix.music.NewReleaseFragment;
import com.telsanix.music.SearchFragment;
import com.telsanix.music.WebViewFragment;
import com.telsanix.utils.LocalDataHelper;
import com.pellezo.service.MusicPlayService;

public class MainActivity extends SlidingFragmentActivity implements
		View.OnClickListener {
	private LinearLayout menuToggleLayout,aboutLayout,xiazaiLayout,loginLayout,extraLayout;
	private TextView softwareTab;
	private TextView discoverTab;
	private TextView myPerformanceTab;
	private TextView wonderfulTab;
	private ImageView playingIndicator;
	private AnimationDrawable playingAnimation;
	/**
	 * Starts as a fresh MusicListFragment that is not myPerformanceFragment, so the first
	 * switchFragment call from initViews always passes the != check.
	 */
	private Fragment currentFragment = new MusicListFragment();
	private NewReleaseFragment wonderfulFragment = new NewReleaseFragment();
	private MusicListFragment myPerformanceFragment = new MusicListFragment();
	private WebViewFragment softwareFragment = new WebViewFragment();
	private BlankFragment discoverFragment = new BlankFragment();
	private SearchFragment searchFragment = new SearchFragment();
	private TextView searchTab,titleText;
	SlidingMenu sm;
	/**
	 * Static, so it is shared with ExitResetHandler and is not tied to one MainActivity instance.
	 * It is true from a first back press until the delayed reset message arrives.
	 */
	static boolean exitPending = false;
	TextView loginText,userNameText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//设置侧滑菜单部分
		setBehindContentView(R.layout.sliding_menu);
		MyApplication application = (MyApplication)getApplication();
		// The service object lives in the application, so it is created only when none exists yet
		// and survives this activity being recreated.
		if(application.getMusicService() == null){
			MusicPlayService service = new MusicPlayService();
			application.setMusicService(service);
		}
		initViews();
		setTabClickListeners();
		application.setFragment(myPerformanceFragment);
	}
	/**
	 * 为选项卡设置点击事件
	 */
	private void setTabClickListeners() {
		myPerformanceTab.setOnClickListener(MainActivity.this);
		wonderfulTab.setOnClickListener(MainActivity.this);
		softwareTab.setOnClickListener(MainActivity.this);
		discoverTab.setOnClickListener(MainActivity.this);
		searchTab.setOnClickListener(MainActivity.this);
		
	}
	// 初始化views
	private void initViews() {
		myPerformanceTab = (TextView) findViewById(R.id.my_performance);
		wonderfulTab = (TextView) findViewById(R.id.wonderful_performance);
		softwareTab = (TextView) findViewById(R.id.software);
		discoverTab = (TextView) findViewById(R.id.discover);
		searchTab = (TextView) findViewById(R.id.search);
		playingIndicator = (ImageView) findViewById(R.id.playing_indicator);
		titleText = (TextView) findViewById(R.id.player_title);
		menuToggleLayout = (LinearLayout) findViewById(R.id.menu_toggle);
		aboutLayout = (LinearLayout) findViewById(R.id.about);
		xiazaiLayout = (LinearLayout) findViewById(R.id.xiazai);
		loginLayout = (LinearLayout) findViewById(R.id.login);
		loginText= (TextView) findViewById(R.id.login_title);
		extraLayout = (LinearLayout) findViewById(R.id.extra);
		userNameText = (TextView) findViewById(R.id.user_name);
		
		// 获取滑动菜单部分
		sm  = getSlidingMenu();
		// 设置菜单展开后主界面保留的宽度
		sm.setBehindOffset(340);
		// 设置渐变程度
		sm.setFadeDegree(0.30f);  
		// 设置菜单打开时的触摸模式为边缘
		sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);  
		setSlidingActionBarEnabled(false);
		// Each of the four menu rows gets its own MainClickListener bound to this activity. The
		// listener reads sm, loginText and userNameText directly, so these must already be set
		// here.
		aboutLayout.setOnClickListener(new MainClickListener(MainActivity.this));
		menuToggleLayout.setOnClickListener(new MainClickListener(MainActivity.this));
		xiazaiLayout.setOnClickListener(new MainClickListener(MainActivity.this));
		loginLayout.setOnClickListener(new MainClickListener(MainActivity.this));
		// 页面初始化为精彩弹唱
		showWonderful();
		wonderfulTab.setSelected(true);
		titleText.setText("精彩弹唱");
	}

	/**
	 * Each show method recreates its fragment only if the field has been nulled, then delegates to
	 * switchFragment with the current fragment as the one to hide.
	 */
	private void showMyPerformance() {
		if (myPerformanceFragment == null) {
			myPerformanceFragment = new MusicListFragment();
		}
		switchFragment(currentFragment, myPerformanceFragment);
	}

	private void showWonderful() {
		if (wonderfulFragment == null) {
			wonderfulFragment = new NewReleaseFragment();
		}
		switchFragment(currentFragment, wonderfulFragment);
	}

	private void showDiscover() {
		if (discoverFragment == null) {
			discoverFragment = new BlankFragment();
		}
		switchFragment(currentFragment, discoverFragment);
	}
	private void showSearch() {
		if (searchFragment == null) {
			searchFragment = new SearchFragment();
		}
		switchFragment(currentFragment, searchFragment);
	}

	private void showSoftware() {
		if (softwareFragment == null) {
			softwareFragment = new WebViewFragment();
		}
		switchFragment(currentFragment, softwareFragment);
	}

	/**
	 * 选项卡点击切换fragment
	 */
	public void switchFragment(Fragment from, Fragment to) {
		// Re-selecting the visible tab does nothing. The first time a fragment is shown it is
		// added to content_layout; later it is only shown, so each tab's fragment keeps its view
		// state while hidden. currentFragment is updated before the commit, which runs
		// asynchronously.
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.content_layout, to).commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
		}

	}

	/**
	 * handle click event on tabs
	 */
	@Override
	public void onClick(View view) {
		// Selection follows the pressed state at click time. The tapped tab is the one reporting
		// isPressed, so it becomes selected and the other four are cleared.
		if (myPerformanceTab.isPressed()) {
			myPerformanceTab.setSelected(true);
		} else {
			myPerformanceTab.setSelected(false);
		}
		if (wonderfulTab.isPressed()) {
			wonderfulTab.setSelected(true);
		} else {
			wonderfulTab.setSelected(false);
		}
		if (softwareTab.isPressed()) {
			softwareTab.setSelected(true);
		} else {
			softwareTab.setSelected(false);
		}
		if (discoverTab.isPressed()) {
			discoverTab.setSelected(true);
		} else {
			discoverTab.setSelected(false);
		}
		if (searchTab.isPressed()) {
			searchTab.setSelected(true);
		} else {
			searchTab.setSelected(false);
		}
		
		// Title text and fragment change together for each tab id. Any other id leaves only the
		// selection states updated.
		switch (view.getId()) {
		case R.id.my_performance:
			titleText.setText("我的弹唱");
			showMyPerformance();
			break;
		case R.id.wonderful_performance:
			titleText.setText("精彩弹唱");
			showWonderful();
			break;
		case R.id.search:
			titleText.setText("搜索");
			showSearch();
			break;
		case R.id.software:
			titleText.setText("小熊软件");
			showSoftware();
			break;
		case R.id.discover:
			titleText.setText("发现");
			showDiscover();
			break;
		}//switch end

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is always consumed here, so the default back handling never runs; the activity
		// closes only through handleBackPress.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		g.a(this);
	}
	/**
	 * 实现处理返回键事件,双击退出
	 */
	private void handleBackPress() {
		// Example: a press at t=0 sets exitPending and schedules the reset for t=2000 ms. A second
		// press at t=1500 ms stops the music service, cancels its progress and finishes. A press
		// at t=2500 ms finds the flag cleared and starts over.
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			MyApplication application = (MyApplication)getApplication();
			application.getMusicService().stop();
			application.getMusicService().cancelProgress();
			this.finish();
		}
	}
	/**
	 * Static like exitPending, so a pending reset message still clears the flag after this
	 * activity is gone.
	 */
	private static Handler exitHandler = new ExitResetHandler();
	
	@Override
	protected void onResume() {
		super.onResume();
		// The drawable is reloaded on every resume. The indicator is shown and animated only while
		// the service reports playing, so it matches playback changed on other screens.
		playingIndicator.setImageDrawable(getResources().getDrawable(R.drawable.music_animation));
		playingAnimation = (AnimationDrawable) playingIndicator.getDrawable();
		MyApplication application = (MyApplication)getApplication();
		if(application.getMusicService().isPlaying()){
			playingIndicator.setVisibility(View.VISIBLE);
			playingAnimation.start();
		}else{
			playingAnimation.stop();
			playingIndicator.setVisibility(View.INVISIBLE);
		}
		// getLoginInfo never returns null.
		FileInfo fileInfo = LocalDataHelper.getLoginInfo(MainActivity.this);
		// The login row label doubles as state: MainClickListener compares it with the logged-out
		// text to choose between login and logout, so these strings must match the ones there.
		if(fileInfo.isLoggedIn()){
			loginText .setText("退出小熊");
			userNameText.setText(fileInfo.getNickname());
		}else{
			loginText.setText("登录小熊");
			userNameText.setText("登陆后，更多个性化资讯更优质体验");
		}
		
		g.b(this);
	}
}
