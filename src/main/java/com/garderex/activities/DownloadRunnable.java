/*
 * Downloads the current song into the MusicLSDD folder under Config.downloadDir, giving the
 * Downloader the activity's playbackHandler and the song's id.
 */
package com.garderex.activities;

import java.io.File;

import com.telsanix.utils.Config;
import com.telsanix.utils.Downloader;

class DownloadRunnable implements Runnable
{
	final DetailActivities activity;
	DownloadRunnable(DetailActivities activity)
	{
		this.activity = activity;
	}
	public void run() {
		activity.downloadDir = new File(Config.downloadDir + "/MusicLSDD/");
		Downloader downloader = new Downloader(activity.playbackHandler,
				activity, activity.songs.get(activity.position).getId());

		downloader.startDownload(activity.downloadUrl, activity.downloadDir);
	}
}
