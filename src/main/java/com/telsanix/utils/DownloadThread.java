/*
 * Fetches one byte range of a file for FileDownloader and writes it into a target file that other
 * threads also write to. Each chunk is reported twice: once as this thread's running total, for
 * saving, and once as a delta, for overall progress. FileDownloader reads isFinished and
 * getStatusCode to tell a finished thread from a failed one.
 */
package com.telsanix.utils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads block threadId (1-based) of the file with a Range request, starting after the bytes
 * already saved for it, and writes them at their offset in the target file.
 */
public class DownloadThread extends Thread {
	private FileDownloader downloader;
	private URL url;
	private File saveFile;
	private int blockSize;
	private int downLength;// 本线程已下载的数据长度
	private int threadId;
	private boolean finished = false;
	private int statusCode = 0;

	public DownloadThread(FileDownloader downloader, URL url, File saveFile,
			int blockSize, int downLength, int threadId) {
		this.downloader = downloader;
		this.url = url;
		this.saveFile = saveFile;
		this.blockSize = blockSize;
		this.downLength = downLength;
		this.threadId = threadId;
	}

	@Override
	public void run() {
		try {
			// Block 2 of size 1000 with 300 bytes already saved gives startPos 1300 and endPos
			// 1999; the end is always the last byte of the block.
			int startPos = blockSize * (threadId - 1) + downLength;
			int endPos = blockSize * threadId - 1;
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(20 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Referer", url.toString());
			conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			InputStream in = conn.getInputStream();
			// Each thread opens its own handle on the file, so it writes its block at its own seek
			// position without sharing a file pointer.
			RandomAccessFile out = new RandomAccessFile(saveFile, "rw");
			out.seek(startPos);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downLength += len;
				// Progress is saved after every chunk, so a failure later in the loop resumes from
				// the end of this chunk.
				downloader.saveProgress(threadId, downLength);
				downloader.addDownloaded(len);
			}
			out.close();
			in.close();
			finished = true;
		} catch (Exception e) {
			// FileDownloader replaces a thread in this state with a new one that resumes from
			// the saved progress.
			statusCode = -1;
			e.printStackTrace();
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
