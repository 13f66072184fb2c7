/*
 * Opens LocalActivity on the tapped song from XiaZaiActivity's download list.
 */
package com.garderex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DownloadItemClickListener implements AdapterView.OnItemClickListener
{
	final XiaZaiActivity activity;
	DownloadItemClickListener(XiaZaiActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any running playback is stopped and reset first, so the new screen starts from an idle
		// player.
		if(activity.musicService.isPlaying())
			{
			activity.musicService.stop();
			activity.musicService.reset();
			}
		Intent intent = new Intent(activity,LocalActivity.class);
		// The whole list is passed through MyApplication rather than the intent; only the index,
		// title, name and flag 1 travel as extras, under the keys exactly as written.
		MyApplication app = (MyApplication)activity.getApplication();
		app.setSongs(activity.downloadList);
		intent.putExtra("postion", position);
		intent.putExtra("title", "我的下载列表");
		intent.putExtra("name", activity.downloadList.get(position).getName());
		intent.putExtra("flag", 1);
		activity.startActivity(intent);
	}
}
