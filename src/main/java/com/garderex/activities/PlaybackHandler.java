/*
 * Handles playback events for the local song list on the main thread, using shared state on
 * LocalActivity: paused, flag, index and songList. When a track ends and flag is 1 it plays the
 * next song; at the end of the list it reports through message 1. Messages with codes not handled
 * here are passed to the base Handler.
 */
package com.garderex.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 用途：本类用于对音乐播放模块播放进度操作后的处理</br>
 */
class PlaybackHandler extends Handler {
	final LocalActivity activity;

	PlaybackHandler(LocalActivity activity) {
		this.activity = activity;
	}

	/*
	 * 功能：播放音乐各个进度处理Handler处理的逻辑，主要因为我要播放的是一个列表中的音乐列表
	 * msg.what:
	 * 2代表点击播放或者暂停的按钮时
	 * 10代表当前这首播放结束
	 * 1代表已播放到最后一首，4代表已播放到第一首
	 * 11代表这首加载失败
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/*当点击播放或者暂停的按钮时*/
		case 2:
			// Code 2 turns a play/pause button press into a pause toggle on the service.
			activity.musicService.togglePause();
			break;
		/*10代表当前这首播放结束，按模式播放下一首或者提示播放完毕*/
		case 10:
			activity.paused = true;
			// Only flag 1 moves on to the next song; any other value stops after the current one.
			if (activity.flag == 1) {
				activity.index = activity.index+ 1;
				// Example: with 3 songs and index 2, index becomes 3, which is not less than 3, so
				// it goes back to 2 and message 1 is sent instead of playing.
				if (activity.index >= activity.songList.size()) {
					activity.index = activity.index - 1;
					// The end-of-list message goes through activity.handler rather than this
					// handler's own send.
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.playSong(activity.index);
				}
			} else {
				Toast.makeText(activity, "播放完毕", Toast.LENGTH_SHORT).show();
			}
			break;
		/*1代表已播放到最后一首时的处理情况*/
		case 1:
			// Code 1 resets the progress bar to 0 before showing the end-of-list notice.
			activity.progressBar.setProgress(0);
			Toast.makeText(activity, "已播放到最后一首",Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, "已播放到第一首",Toast.LENGTH_SHORT).show();
			break;
		case 11:
			// Code 11 marks playback paused so the UI does not treat the failed track as playing.
			activity.paused = true;
			Toast.makeText(activity, "播放失败",Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
}
