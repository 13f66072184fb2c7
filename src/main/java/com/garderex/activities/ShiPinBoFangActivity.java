/*
 * Plays a video full-screen with a seek bar, a portrait/landscape toggle and a tap-to-hide
 * overlay. onCreate binds the views, creates a VideoPlayer with the video view, seek bar and
 * handler, and takes a screen wake lock. The wake lock is taken again in onResume and released in
 * onPause. Resuming also stops any music the shared music service is playing. The top button and
 * the back key switch orientation by resizing the video view and the bottom bar. The seek bar
 * records a target position while it is dragged and seeks only when the drag ends.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garderex.view.FullScreenVideoView;
import com.telsanix.utils.DpUtils;
import com.telsanix.utils.VideoPlayer;

public class ShiPinBoFangActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private PowerManager pm = null;
	private PowerManager.WakeLock wl = null;
	/**
	 * Counts overlay taps; odd values mean the title and menu bars are hidden.
	 */
	private int count=0;
	/**
	 * Target position in the media player's time units, set while dragging and used when the drag
	 * ends.
	 */
	private int seekPosition=0;
	private TextView titleTv;
	VideoPlayer player;
	private FullScreenVideoView videoview;
	private ScrollView sview;
	/**
	 * Captured once in onCreate and read later to decide which way to rotate.
	 */
	private Configuration con;
	private LinearLayout toplay;
	private LinearLayout outViewLay;
	private LinearLayout cenView;
	private LinearLayout topBtnLay;
	private FrameLayout frameLay;
	TextView timeText;
	private AudioManager mAudioManager;
	private LinearLayout bottomLay;
	private SeekBar pBar;
	private LinearLayout menuLay;
	private LinearLayout bLayout;
	private LinearLayout aLayout;
	/**
	 * Created at field initialization, so it already exists when VideoPlayer is built in onCreate.
	 */
	private Handler handler = new PlayerHandlerAlt(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_shipinbofang);
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		videoview=(FullScreenVideoView)findViewById(R.id.videoview_shipin);
		toplay=(LinearLayout)findViewById(R.id.top_lay);
		outViewLay=(LinearLayout)findViewById(R.id.out_view_lay);
		cenView=(LinearLayout)findViewById(R.id.cen_view_lay);
		frameLay=(FrameLayout)findViewById(R.id.fram_lay_shipin);
		timeText=(TextView)findViewById(R.id.p_top_text_shipin);
		topBtnLay=(LinearLayout)findViewById(R.id.top_btn_lay);
		bottomLay=(LinearLayout)findViewById(R.id.bottom_lay_shipin);
		pBar=(SeekBar)findViewById(R.id.pro_bar);
		menuLay=(LinearLayout)findViewById(R.id.menu_lay);
		aLayout=(LinearLayout)findViewById(R.id.a_lay);
		bLayout=(LinearLayout)findViewById(R.id.b_lay);
		titleTv=(TextView)findViewById(R.id.title_tv);
		menuLay.setOnClickListener(this);
		pBar.setOnSeekBarChangeListener(this);
		topBtnLay.setOnClickListener(this);
		sview=(ScrollView)findViewById(R.id.scrollview_shipin);
		con=getResources().getConfiguration();
		// Starts from a zero time label until the player reports progress.
		timeText.setText("00:00"+" / "+"00:00");
		player =new VideoPlayer(videoview,pBar,handler);
		 
		/* 获取电源管理器对象*/
		pm=(PowerManager)this.getSystemService(Context.POWER_SERVICE); 
		// FULL_WAKE_LOCK keeps the screen and keyboard lit while the video plays.
		wl=this.pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		// Not reference-counted, so the acquire here and the one in onResume are both undone by
		// the single release in onPause.
		wl.setReferenceCounted(false);
		/*点亮背光灯*/
		wl.acquire();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication application = (MyApplication) getApplication();
		// The shared music service must already be bound; when it is playing it is stopped and its
		// progress updates cancelled so audio does not overlap the video.
		if (application.getMusicService().isPlaying()) {
			application.getMusicService().stop();
			application.getMusicService().cancelProgress();
		}
		/*获取wakeLock,这时能点亮屏幕*/
		wl.acquire();
	}
	@Override
	protected void onPause() {
		super.onPause();
		/* 释放wakeLock*/
		wl.release();
		
	}
	@Override
	protected void onDestroy() {
		// The player is released before the base class tears the activity down.
		player.release();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In landscape, back returns to portrait and is consumed, so the activity stays open;
			// only in portrait does back release the player and finish.
			if (con.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				toplay.setVisibility(View.VISIBLE);
				DisplayMetrics wm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(wm);
				int width = wm.widthPixels;
				FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) videoview.getLayoutParams();
				// Portrait height is a fixed 200 dp converted to pixels, used for both the video
				// and the bottom bar so the controls overlay the video.
				int portraitHeight= DpUtils.dpToPx(ShiPinBoFangActivity.this, 200);
				linearParams.height = portraitHeight;
				linearParams.width = width;
				videoview.setLayoutParams(linearParams);
				android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) bottomLay.getLayoutParams();
				params.height = portraitHeight;
				params.width = width;
				bottomLay.setLayoutParams(params);
				bottomLay.setGravity(Gravity.BOTTOM);
				// Portrait mode installs IgnoreTouchListener on the scroll view.
				sview.setOnTouchListener(new IgnoreTouchListener(ShiPinBoFangActivity.this));
				return true;
			} else {
				// The player is released here as well as in onDestroy.
				player.release();
				this.finish();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			// Volume keys adjust the music stream with the system UI and a sound, and are consumed
			// so the default handling does not also run.
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;	
	
	case KeyEvent.KEYCODE_VOLUME_DOWN:
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_btn_lay:
			  // The portrait branch fills the whole display and breaks; the landscape branch
			  // restores the 200 dp layout and then falls through into the overlay toggle below.
			  if (con.orientation == Configuration.ORIENTATION_PORTRAIT) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				toplay.setVisibility(View.INVISIBLE);
				DisplayMetrics wm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(wm);
				int width = wm.widthPixels;
				int height = wm.heightPixels;
				FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) videoview.getLayoutParams();
				// Landscape uses the full display size read at this moment for both the video and
				// the bottom bar.
				linearParams.height = height;
				linearParams.width = width;
				videoview.setLayoutParams(linearParams);
				
				android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) bottomLay.getLayoutParams();
				params.height = height;
				params.width = width;
				bottomLay.setLayoutParams(params);
				bottomLay.setGravity(Gravity.BOTTOM);
				// Landscape installs PassThroughTouchListener on the scroll view.
				sview.setOnTouchListener(new PassThroughTouchListener(this));
				break;
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				toplay.setVisibility(View.VISIBLE);
				DisplayMetrics wm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(wm);
				int width = wm.widthPixels;
				FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) videoview.getLayoutParams();
				int portraitHeight= DpUtils.dpToPx(ShiPinBoFangActivity.this, 200);
				linearParams.height = portraitHeight;
				linearParams.width = width;
				videoview.setLayoutParams(linearParams);
				android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) bottomLay.getLayoutParams();
				params.height = portraitHeight;
				params.width = width;
				bottomLay.setLayoutParams(params);
				bottomLay.setGravity(Gravity.BOTTOM);
				// The orientation switch here installs ConsumeTouchListener, unlike the back-key
				// path.
				sview.setOnTouchListener(new ConsumeTouchListener(this));
			}  
			/* 切回竖屏后继续执行下面的菜单显示切换 */
		case R.id.menu_lay:
			count++;
			// Parity decides visibility: the first tap (count 1) hides the bars and the second
			// (count 2) shows them again.
			if (count % 2 == 1) {
					titleTv.setVisibility(View.INVISIBLE);
					aLayout.setVisibility(View.INVISIBLE);
					bLayout.setVisibility(View.INVISIBLE);
					
			} else {
				titleTv.setVisibility(View.VISIBLE);
				aLayout.setVisibility(View.VISIBLE);
				bLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Maps bar progress to a media position. Example: a duration of 200000 with progress 50 of
		// max 100 gives 100000.
		seekPosition = player.mediaPlayer.getDuration() * progress / seekBar.getMax();
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeking waits until the finger lifts, so dragging does not trigger many seeks.
		player.mediaPlayer.seekTo(seekPosition);
		
	}
	/**
	 * Takes milliseconds. Example: 3723000 gives hour 1, minute 2, second 3, so "01:02:03"; 65000
	 * has no hours and gives "01:05".
	 */
	public String formatTime(long time) {
		long hour = time / 3600000;
		long minute = (time - hour * 3600000) / 60000;
		long second = (time- hour * 3600000 - minute * 60000) / 1000;
		// Each part is padded to two digits, and the hour part is dropped entirely when it is
		// zero.
		String h = hour < 10 ? "0" + hour : hour + "";
		String m = minute < 10 ? "0" + minute : minute + "";
		String s = second < 10 ? "0" + second : second + "";

		return hour > 0 ? h + ":" + m + ":" + s : m + ":" + s;

	}
}
