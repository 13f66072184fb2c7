package com.telsanix.utils;

import java.io.File;

public final class DownloadTask implements Runnable {
	private String url;
	private File saveFile;
	private FileDownloader fileDownloader;
	final Downloader downloader;
	public DownloadTask(final Downloader downloader,String url,File file){
		this.downloader = downloader;
		this.url = url;
		this.saveFile = file;
	}
	@Override
	public void run() {
		try {
			// Always uses 3 download threads. The song id is passed on as the task
			// id carried in progress messages. A failure sends what=-1 with that id as obj.
			fileDownloader= new FileDownloader(downloader.context, url, saveFile, 3);
			fileDownloader.download(downloader.handler, downloader.songId);
		} catch (Exception e) {
			e.printStackTrace();
			downloader.handler.obtainMessage(-1, downloader.songId).sendToTarget();
		}
		
	}

}
