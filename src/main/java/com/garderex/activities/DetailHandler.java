/*
 * Handles DetailActivities' playback and download events on the handler's thread, keyed by
 * msg.what. Codes 9 and 10 post PrevSongRunnable and NextSongRunnable, which move the position and
 * may send 4 or 1 back here when the start or end of the list is reached. Codes 5, -1 and 12
 * report download completion, failure and progress on the download button.
 */
package com.garderex.activities;

import com.telsanix.tongchengpeixunban.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DetailHandler extends Handler{
	final DetailActivities activity;
	DetailHandler(DetailActivities activity)
	{
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Song changes are posted as runnables, so they run after this message has finished.
		case 9:
			post(new PrevSongRunnable(this));
			break;
			
		case 10:
			post(new NextSongRunnable(this));
			break;

		case 1:
			activity.musicService.stop();
			activity.musicService.reset();
			activity.seekBar.setProgress(0);
			Toast.makeText(activity, "已播放到最后", Toast.LENGTH_SHORT).show();
			break;
			
		case 2:
			activity.musicService.start();
			break;

		case 11:
			// The song could not be loaded: the play button loads it again.
			activity.replaying = true;
			Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
			break;

		case 4:
			activity.musicService.stop();
			activity.musicService.reset();
			activity.seekBar.setProgress(0);
			Toast.makeText(activity, "已播放到第一首", Toast.LENGTH_SHORT).show();
			break;

		case 5:
			activity.downloading = false;
			activity.downloadButton.setText("");
			activity.downloadButton
					.setBackgroundResource(R.drawable.download_button_down);
			Toast.makeText(activity, "下载完成,请到我的下载查看", Toast.LENGTH_SHORT)
					.show();
			// The map is refilled with just the current song id before LogRequestTask sends it to
			// downloadsUrl.
			activity.downloadedMap.clear();
			activity.downloadedMap.put("gid",
					activity.songs.get(activity.position).getId()+"");
			new LogRequestTask(activity).execute(
					new String[] { activity.downloadsUrl });
			break;

		case -1:
			activity.downloading = false;
			activity.downloadButton.setText("");
			activity.downloadButton.setBackgroundResource(R.drawable.download);
			Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
			break;

		case 12:
			// Progress is shown only when msg.obj holds the id of the song now on screen. The
			// percentage is arg2*100/arg1 in integer math, so arg2 = 50 and arg1 = 200 give 25%.
			if (activity.songs.get(activity.position).getId() == Long
					.parseLong(msg.obj.toString())) {
				activity.downloadButton.setBackgroundResource(R.drawable.loading_music);
				activity.downloadButton.setText(msg.arg2 * 100 / msg.arg1
						+ "%");
			}
			break;

		default:
			break;
		}
		
		super.handleMessage(msg);
	}
	
	
}
