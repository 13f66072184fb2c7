/*
 * Plays local recordings from the application's shared song list, starting at the position given
 * in the launching intent. onCreate reads the intent, stops the shared MusicPlayService, then
 * initViews finds the views, copies stored login data into the application and starts playback
 * through playSong. The buttons move index through the list, toggle pause, delete the current file
 * or open the upload screen. The progress receiver is created in onResume and unregistered in
 * onPause, so those two must stay paired. When flag is 1 the screen shows names instead of dates,
 * hides upload and does not stop playback on back.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pellezo.service.MusicPlayService;
import com.telsanix.model.LuYinModel;
import com.telsanix.utils.DateUtils;
import com.telsanix.utils.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LocalActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	private ImageView prevButton; // 上一首
	private ImageView playPauseButton; // 播放或暂停
	private ImageView nextButton; // 下一首
	private TextView deleteButton; // 删除当前音乐

	private TextView uploadButton;

	private LinearLayout backLayout;
	private TextView nameText;
	SeekBar progressBar; // 进度条
	TextView titleText; // 音乐标题
	private TextView timeText;

	private ProgressReceiver receiver;
	/**
	 * Read from the "postion" extra, default 0; it is both the first song played and the starting
	 * value of index.
	 */
	private int startIndex; // 所选歌曲的序号
	int duration;
	MusicPlayService musicService;
	/**
	 * Only the parity of this count sets the play/pause button's selected state: odd clicks select
	 * it, even clicks clear it, whatever the player is doing.
	 */
	private int toggleCount = 0; // 记录播放/暂停的点击次数
	ArrayList songList = new ArrayList();

	/**
	 * Current position in songList; the previous and next clicks keep it within 0 to size - 1.
	 */
	int index = 0; // 歌曲在列表中的位置
	/**
	 * playSong resets this to false, and the play/pause click calls togglePause only while it is
	 * false.
	 */
	boolean paused = false;
	private Map userInfo = new HashMap();
	private String songName;
	private String listTitle;
	/**
	 * Value 1 switches labels to song names, hides upload and keeps music playing when the screen
	 * is left.
	 */
	int flag;

	/**
	 * Passed to musicService.play and also sent the empty messages 4 and 1 when previous or next
	 * runs past the list ends.
	 */
	Handler handler = new PlaybackHandler(this);

	private void readIntent() {
		Intent intent = getIntent();
		// The key is spelled "postion" and must match what the launching screen puts in.
		startIndex = intent.getIntExtra("postion", 0);
		flag = intent.getIntExtra("flag", 0);
		if (flag == 1) {
			listTitle = intent.getStringExtra("title");
			songName = intent.getStringExtra("name");
		}
	}

	private void bindListeners() {
		prevButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(this);
	}

	private void initViews() {
		prevButton = (ImageView) this.findViewById(R.id.ivPrevMusic);
		playPauseButton = (ImageView) this.findViewById(R.id.ivPlayPauseMusic);
		nextButton = (ImageView) this.findViewById(R.id.ivNextMusic);
		deleteButton = (TextView) this.findViewById(R.id.delete);
		titleText = (TextView) this.findViewById(R.id.songdetailtilte);
		uploadButton = (TextView) this.findViewById(R.id.upload);
		timeText = (TextView) this.findViewById(R.id.time);
		progressBar = (SeekBar) this.findViewById(R.id.tracksb);
		backLayout = (LinearLayout) this.findViewById(R.id.layBack);
		nameText = (TextView) this.findViewById(R.id.name);

		MyApplication app = (MyApplication) this.getApplication();
		if (app.getMusicService().isPlaying()) {
			app.getMusicService().stop();
			app.getMusicService().cancelProgress();
		}
		// Reuses the application's service when one is set; otherwise it creates one and stores it
		// on the application so other screens share it.
		if (app.getMusicService() == null) {
			musicService = new MusicPlayService();
			app.setMusicService(musicService);
		} else {
			musicService = app.getMusicService();
		}
		// Stored values are strings; the login flag is true only when "islogin" equals "true", and
		// that key must exist whenever the map is non-empty.
		userInfo = PreferenceStore.load(this, "telsanix");
		if (userInfo.size() != 0) {
			app.setUserId((String) userInfo.get("userid"));
			app.setLogin(((String) userInfo.get("islogin")).equals("true"));
			app.setNickname((String) userInfo.get("nickname"));
		}
		songList = app.getSongs();

		index = startIndex;
		// The model id is treated as epoch milliseconds and shown as a date; playSong then sets
		// this label again for the chosen mode.
		String createTime = DateUtils.formatDate(new Date(
				((LuYinModel) songList.get(startIndex)).getId()));
		timeText.setText(createTime);
		playSong(startIndex);
	}

	/**
	 * 毫秒转换为时间
	 */
	public String formatTime(long msec) {
		// Splits milliseconds into hours, minutes and seconds by subtraction; 3,725,000 gives 1, 2
		// and 5 and returns "01:02:05", while 65,000 has no hours and returns "01:05".
		long hour = msec / (60 * 60 * 1000);
		long minute = (msec - hour * 60 * 60 * 1000) / (60 * 1000);
		long second = (msec - hour * 60 * 60 * 1000 - minute * 60 * 1000) / (1000);
		String hh = hour < 10 ? "0" + hour : hour + "";
		String mm = minute < 10 ? "0" + minute : minute + "";
		String ss = second < 10 ? "0" + second : second + "";
		return hour > 0 ? hh + ":" + mm + ":" + ss : mm + ":" + ss;
	}

	/**
	 * 播放指定位置的音乐
	 */
	public void playSong(int pos) {
		// The seek target is set before the old track is stopped and the new path is played.
		musicService.setSeekTarget(pos);
		if (flag == 1) {
			timeText.setText(((LuYinModel) songList.get(pos)).getName());
		} else {
			String createTime = DateUtils.formatDate(new Date(
					((LuYinModel) songList.get(pos)).getId()));
			timeText.setText(createTime);
		}
		// Stopping the player and its progress updates first keeps the previous track from running
		// alongside the new one.
		musicService.stop(); // 停止音乐
		musicService.cancelProgress();
		paused = false;
		musicService.play(((LuYinModel) songList.get(pos)).getPath(), handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layBack:
			if (flag != 1) {
				musicService.stop();
				musicService.cancelProgress();
			}
			finish();
			break;

		case R.id.ivPrevMusic:
			// 上一首/第一首
			index--;
			// From index 0 the decrement gives -1, so it is restored to 0 and message 4 is sent
			// without restarting the track.
			if (index < 0) {
				index++;
				handler.sendEmptyMessage(4);
			} else if (index == 0) {
				musicService.stop();
				musicService.cancelProgress();
				playSong(0);
			} else {
				musicService.cancelProgress();
				musicService.stop();
				playSong(index);
			}
			break;

		case R.id.ivPlayPauseMusic:
			toggleCount++;
			if (toggleCount % 2 == 1) {
				playPauseButton.setSelected(true);
			} else {
				playPauseButton.setSelected(false);
			}
			if (!paused) {
				musicService.togglePause();
			}
			break;
		case R.id.ivNextMusic:
			// 下一首/最后1首
			index++;
			// With three songs and index 2, the increment gives 3, which is past the last slot 2,
			// so it is restored and message 1 is sent.
			if (index > songList.size() - 1) {
				index--;
				handler.sendEmptyMessage(1);
			} else {
				playSong(index);
			}
			break;
		case R.id.delete:
			// Playback and progress are stopped before deleting so the player is not holding the
			// file; the screen finishes whether or not the delete worked.
			if (musicService.isPlaying()) {
				musicService.stop();
			}
			musicService.cancelProgress();
			File music = new File(((LuYinModel) songList.get(index)).getPath());
			boolean deleted = music.delete();
			if (!deleted) {
				Toast.makeText(this, "文件正在使用请稍后删除", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "已删除", Toast.LENGTH_SHORT).show();
			}
			finish();
			break;
		case R.id.upload:
			// duration is compared in milliseconds and must lie strictly between 60,000 and
			// 1,200,000, so exactly one minute is rejected.
			if (duration > 1 * 60 * 1000 && duration < 20 * 60 * 1000) {
				if (((MyApplication) getApplication()).isLogin()) {
					Intent intent = new Intent(this, ShangChuanActivity.class);
					// The upload screen gets the list position, the duration and the recording's
					// formatted date; users not logged in go to LoginActivity instead.
					intent.putExtra("cishu", index);
					intent.putExtra("shichang", duration);
					String yinyue = DateUtils.formatDate(new Date(
							((LuYinModel) songList.get(index)).getId()));
					intent.putExtra("yinyue", yinyue);
					startActivity(intent);
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
			} else {
				Toast.makeText(this, "请上传大于1分钟小于20分钟的音乐", Toast.LENGTH_LONG)
						.show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_layout);
		// readIntent must run before initViews, because initViews plays startIndex and playSong
		// reads flag.
		readIntent();
		MyApplication app = (MyApplication) this.getApplication();
		musicService = app.getMusicService();
		musicService.stop();
		musicService.cancelProgress();
		index = startIndex;
		initViews();
		bindListeners();
		if (flag == 1) {

			nameText.setText(listTitle);
			uploadButton.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stops playback only outside flag 1; returning super keeps the normal back handling that
		// closes the screen.
		if (KeyEvent.KEYCODE_BACK == keyCode && flag != 1) {
			musicService.stop(); // 停止音乐
			musicService.cancelProgress();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Only drags by the user seek; the bar's progress value goes straight to seekTo, so
			// its scale must match the player's position.
			musicService.getPlayer().seekTo(progress);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver is made on each resume, matching the unregister in onPause.
		receiver = new ProgressReceiver(this);
		IntentFilter filter = new IntentFilter(
				"han");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
