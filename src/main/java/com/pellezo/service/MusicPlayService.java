/*
 * Bound service that owns one MediaPlayer, which the play tasks, completion listeners and progress
 * tasks in this package all use. play and playFast queue a load on the single-thread loader. The
 * load task resets the player, prepares and starts it, then starts a Timer whose task broadcasts
 * progress. togglePause and stop are synchronized on the service, the same lock the load tasks
 * hold, so they wait for a load in progress. The handler passed to play or playFast is kept for
 * onBufferingUpdate and onCompletion.
 */
package com.pellezo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 播放音频的Service
public class MusicPlayService extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {
	
	private final Binder binder = new PlayerBinder(this);
	// 定义一个MediaPlayer系统音频播放对象
	MediaPlayer player;
	// 定义的播放进度的Timer和TimerTask
	Timer timer;
	TimerTask timerTask;
	// Runs play and playFast loads one at a time, in call order, on a thread that ends when idle.
	private final ThreadPoolExecutor loader = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	// 总的播放时长,当前的播放位置的成员变量
	int duration;
	int position;
	
	// 指定的播放位置,默认为-1
	private int seekTarget = -1;
	private Handler handler;

	// 在onCreate的时候，创建MediaPlayer

	public void onCreate() {
		// play, playFast and prepareDuration also create the player lazily, so whichever runs
		// first makes it.
		if (player == null) {
			player = new MediaPlayer();
		}
		super.onCreate();
	}
	private Context context;
	public void setContext(Context context) {
		this.context=context;
		
	}

	// 计算指定url的音频总时长,单位ms
	public int prepareDuration(String mp3Url) {
		if (player == null) {
			player = new MediaPlayer();
		}
		// reset drops any loaded source, even one that is playing. prepare then blocks the
		// caller's thread, and an IOException leaves len at 0.
		player.reset();

		int len = 0;
		try {
			player.setDataSource(mp3Url);
			player.prepare();
			len = player.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return len;
	}

	// 设置指定位置
	public void setSeekTarget(int time) {
		this.seekTarget = time;
	}
	// 定义播放并完成的一些动作

	public void play(final String mp3Url, Handler handler) {
		if (player == null) {
			player = new MediaPlayer();
		}
		this.handler = handler;
		// prepare blocks, so loading runs on the loader thread, one load at a time. This method
		// returns before playback starts.
		loader.execute(new PlayTask(this, mp3Url, handler));
	}

	public boolean isPlaying() {

		return player.isPlaying();
	}

	public synchronized void togglePause() {
		// 先判断音频是否正在播放,player处于正在播放的状态就暂停，否则就开始播放
		if (player.isPlaying()) {

			player.pause();

		} else {
			player.start();

		}
	}

	// 播放指定url，进度以han1广播
	public void playFast(final String url, Handler handler) {
		if (player == null) {
			player = new MediaPlayer();
		}
		this.handler = handler;
		loader.execute(new FastPlayTask(this, url, handler));
	}

	// 停止方法
	public synchronized void stop() {
		if (player != null) {
			player.stop();
		}
	}

	// 重置播放器，回到空闲状态
	public void reset() {
		if (player != null) {
			player.reset();
		}
	}

	// 继续播放
	public void start() {
		player.start();
	}

	public MediaPlayer getPlayer() {
		return player;
	}

	// 取消播放进度的timerTask
	public void cancelProgress() {
		// Only the task is cancelled here, so broadcasts stop but the Timer's thread stays until
		// the next load cancels service.timer.
		if (timerTask != null) {
			timerTask.cancel();

		}
	}

	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}

	// 实现下面的方法
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (player.isPlaying()) {
			// Message 3 is sent only while the player is playing.
			handler.sendEmptyMessage(3);
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only timerTask is cancelled here; the completion listeners set by the load tasks also
		// cancel the Timer.
		player.stop();
		timerTask.cancel();
		handler.sendEmptyMessage(10);

	}

}
