/*
 * Plays a video from the path given in the launching intent with the Vitamio VideoView, showing
 * buffer progress and download speed while it loads. onCreate checks the Vitamio libraries, binds
 * the views and registers this activity for buffering and info events. onInfo pauses playback when
 * buffering starts and restarts it when buffering ends. Touches go first to a GestureDetector;
 * adjustVolume and adjustBrightness change their value by a fraction of the full range, measured
 * from the value captured when the gesture began. endGesture clears those start values and posts
 * message 0 to handler after 500 ms. changeLayout cycles through four display modes.
 */
package com.garderex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telsanix.tongchengpeixunban.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class ShiPinBoFang1Activity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {
	
	VideoView videoView;
	
	private Uri videoUri;

	View overlayView;
	private ImageView gaugeView;
	private ImageView iconView;
	private MediaController mediaController;
	private ProgressBar bufferProgress;
	private TextView speedText, percentText;

	/**
	 * -1 means no gesture is under way; the first adjustVolume call captures the current volume.
	 */
	private int startVolume = -1; // adjust volume
	/**
	 * A negative value means no gesture is under way, so the next adjustBrightness call captures
	 * the window's brightness.
	 */
	private float startBrightness = -1; // adjust brightness
	/**
	 * Applied on configuration changes, unlike displayMode, which changeLayout cycles.
	 */
	int defaultDisplayMode = 3;
	private int displayMode;

	private GestureDetector gestureDetector;
	private AudioManager audioManager;
	private int maxVolume;

	private String videoPath = "http://media.example/tanchang/music/shipin/qqq.mp4";
	private Handler  handler= new PlayerHandler(this);
	
	private void readPathFromIntent() {
		Intent intent = getIntent();
		
		if(intent != null)
			videoPath = intent.getStringExtra("path");
		else
			videoPath = "http://media.example/tanchang/music/shipin/qqq.mp4";
		Toast.makeText(this, videoPath, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		
		readPathFromIntent();

		// Without the Vitamio libraries, onCreate returns before setContentView, so no views or
		// listeners are set up.
		if (!io.vov.vitamio.LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.activity_shipin_bofang1);
		
		videoView = (VideoView) findViewById(R.id.surface);
		overlayView = findViewById(R.id.overlay);
		iconView = (ImageView)findViewById(R.id.operation_bg);
		gaugeView = (ImageView)findViewById(R.id.operation_percent);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		videoView.setVideoPath(videoPath);
		
		MyApplication app = ((MyApplication)getApplication());
		app.setActivity(this);
		
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.requestFocus();

		gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));

		bufferProgress = (ProgressBar) findViewById(R.id.probar);
		speedText = (TextView) findViewById(R.id.download_rate);
		percentText = (TextView) findViewById(R.id.load_rate);
		// An empty path only shows a warning, and no URI is set.
		if ("".equals(videoPath)) {
			// Tell the user to provide a media file URL/path.
			Toast.makeText(
					this,
					"Please edit VideoBuffer Activity, and set path"
							+ " variable to your media file URL/path",
					Toast.LENGTH_LONG).show();
		} else {

			videoUri = Uri.parse(videoPath);
			videoView.setVideoURI(videoUri);
			videoView.setMediaController(new MediaController(this));
			videoView.requestFocus();
			
			videoView.setOnInfoListener(this);
			videoView.setOnBufferingUpdateListener(this);
			videoView.setOnPreparedListener(new PlaybackSpeedListener(this));
		}

	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		percentText.setText(percent + "%");
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// Pauses only if the video is playing, but the buffering-end case starts playback
			// regardless.
			if (videoView.isPlaying()) {
				videoView.pause();
				bufferProgress.setVisibility(View.VISIBLE);
				speedText.setText("");
				percentText.setText("");
				speedText.setVisibility(View.VISIBLE);
				percentText.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			videoView.start();
			bufferProgress.setVisibility(View.GONE);
			speedText.setVisibility(View.GONE);
			percentText.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			speedText.setText(extra + "kb/s" + "  ");
			break;
		}
		// Returns true for every info code, including unhandled ones.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_UP reaches endGesture only when the detector has not consumed the event.
		if (gestureDetector.onTouchEvent(event))
			return true;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			endGesture();
			break;
		}
		return super.onTouchEvent(event);
	}

	/** 手势结束 */
	private void endGesture() {
		startVolume = -1;
		startBrightness = -1f;
		// Removing pending messages first keeps at most one delayed message queued, even when
		// gestures end in quick succession.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 500);
	}
	final void adjustVolume(float percent) {
		if (startVolume == -1) {
			startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (startVolume < 0)
				startVolume = 0;

			iconView.setImageResource(R.drawable.ic_volume);
			overlayView.setVisibility(View.VISIBLE);
		}
		// The change is a share of the maximum added to the start volume; with a maximum of 15, a
		// start of 5 and percent 0.4, the result is 6 + 5 = 11, then clamped to 0..maxVolume.
		int volume = (int) (maxVolume * percent) + startVolume;
		if (volume > maxVolume)
			volume = maxVolume;
		else if (volume < 0)
			volume = 0;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		final ViewGroup.LayoutParams layoutParams = gaugeView.getLayoutParams();
		// The gauge scales the full bar's width by volume/maxVolume; a 200 px bar at 11/15 gives
		// 146 px.
		layoutParams.width = findViewById(R.id.operation_full).getLayoutParams().width * volume / maxVolume;
		gaugeView.setLayoutParams(layoutParams);
	}
	
	final void adjustBrightness(float percent) {
		if (startBrightness < 0) {
			// A window brightness of zero or below, as in the default negative setting, is treated
			// as 0.5 so the gesture has a starting point.
			startBrightness = getWindow().getAttributes().screenBrightness;
			if (startBrightness <= 0.00f)
				startBrightness = 0.50f;
			if (startBrightness < 0.01f)
				startBrightness = 0.01f;

			iconView.setImageResource(R.drawable.ic_brightness);
			overlayView.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// The fraction is added directly; a start of 0.5 with percent 0.3 gives 0.8, clamped to
		// 0.01..1.
		layoutParams.screenBrightness = startBrightness + percent;
		if (layoutParams.screenBrightness > 1.0f)
			layoutParams.screenBrightness = 1.0f;
		else if (layoutParams.screenBrightness < 0.01f)
			layoutParams.screenBrightness = 0.01f;

		getWindow().setAttributes(layoutParams);

		ViewGroup.LayoutParams lp = gaugeView.getLayoutParams();
		lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * layoutParams.screenBrightness);
		gaugeView.setLayoutParams(lp);
	}
	
	public void changeLayout(View view) {
		// Cycles 0, 1, 2, 3 and wraps from 4 to 0; the field starts at 0, so the first tap selects
		// mode 1.
		displayMode++;
		if (displayMode == 4)
			displayMode = 0;
		
		switch (displayMode) {
		case 0:
			displayMode = 0;
			view.setBackgroundResource(R.drawable.ovalbtn_zoom_screen_default);
			break;
		case 1:
			displayMode = 1;
			view.setBackgroundResource(R.drawable.zoom_original);
			break;
		case 2:
			displayMode = 2;
			view.setBackgroundResource(R.drawable.zoom_cut);
			break;
		case 3:
			displayMode = 3;
			view.setBackgroundResource(R.drawable.zoom_fill);
			break;
		}
		videoView.setVideoLayout(displayMode, 0f);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// videoView is null when the Vitamio check ended onCreate early.
		if (videoView != null)
			videoView.setVideoLayout(defaultDisplayMode, 0f);
		super.onConfigurationChanged(newConfig);
	}
}
