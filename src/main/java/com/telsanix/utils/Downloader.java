package com.telsanix.utils;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * Holds the handler, context and song id for downloads. Each startDownload runs a new
 * DownloadTask on its own thread and replaces the previous task reference.
 */
public class Downloader {
	public Downloader(Handler handler,Context context,int songId){
		this.handler = handler;
		this.context = context;
		this.songId = songId;
	}
	Handler handler;
	Context context;
	int songId;
	private DownloadTask downloadTask;
	public void startDownload(String url ,File file){
		downloadTask = new DownloadTask(this, url, file);
		new Thread(downloadTask).start();
	}
}
