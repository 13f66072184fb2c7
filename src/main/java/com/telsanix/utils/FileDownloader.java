/*
 * Downloads one HTTP resource into a file using a fixed number of threads, each owning one equal
 * block of bytes, and can resume from progress stored through DownloadDao. The constructor probes
 * the URL, settles the file name, size and block size, and loads any saved per-thread offsets.
 * download then preallocates the file, starts or restarts DownloadThread workers and polls them,
 * posting progress to a Handler. addDownloaded and saveProgress are synchronized, so concurrent
 * callers update the shared total and offsets one at a time.
 */
package com.telsanix.utils;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileDownloader {
	private Context context;
	private DownloadDao dbDao;
	private int downloadedSize = 0;// 已经下载的数据大小
	private int fileSize = 0;
	private DownloadThread[] downloadThreads;// 根据线程数设置下载线程池
	private File targetFile;// 保存文件
	private int blockSize;// 每条线程下载的大小
	private String url;// 下载路径

	/**
	 * Keys are thread ids 1..n as Integer; values are the bytes that thread has written within its
	 * block.
	 */
	private Map threadProgress = new ConcurrentHashMap();// 缓存各条线程已经下载的数据长度
	private boolean finished;

	public FileDownloader(Context context, String url, File dir,
			int threadNum) {
		HttpURLConnection conn = null;
		try {
			this.context = context;
			this.url = url;
			dbDao = new DownloadDao(this.context);
			URL url2 = new URL(this.url);
			if (!dir.exists())
				dir.mkdirs();
			// The thread count fixes the array length, which every later loop and the resume check
			// use as n.
			downloadThreads = new DownloadThread[threadNum];
			conn = (HttpURLConnection) url2.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
							+ "application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, "
							+ "application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel,"
							+ " application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", url);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 ("
							+ "compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727;"
							+ " .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			printResponseHeader(conn);
			// Only status 200 is accepted. Any other status, or a missing or zero Content-Length,
			// fails.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// blockSize is the ceiling of fileSize divided by the thread count: 10 bytes over
				// 3 threads gives 4, while 9 bytes gives 3.
				this.fileSize = conn.getContentLength();// 获取文件大小
				if (this.fileSize <= 0)
					throw new RuntimeException("Unkown file size ");
				String filename = getFileName(conn);// 获取文件名称
				this.targetFile = new File(dir, filename);// 构建保存文件
				Map logdata = dbDao.queryThreadProgress(this.url);// 获取下载记录
				// Saved offsets are reused only when records exist and the target file is still
				// present; otherwise the download starts from zero.
				if (logdata.size() > 0 && this.targetFile.exists()) {
					for (Iterator it = logdata.entrySet().iterator(); it
							.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						this.threadProgress.put(entry.getKey(), entry.getValue());// 把各条线程已经下载的数据长度放入threadProgress中
					}
				}
				// A partial set of records is not summed, and download later resets it. Keys 1..n
				// are expected, matching the ids that download assigns.
				if (this.threadProgress.size() == this.downloadThreads.length) {// 下面计算所有线程已经下载的数据总长度
					for (int i = 0; i < this.downloadThreads.length; i++) {
						this.downloadedSize += ((Integer) this.threadProgress.get(i + 1))
								.intValue();
					}
				}
				// 设置后线程平均下载的块大小
				this.blockSize = (this.fileSize % this.downloadThreads.length == 0 ? this.fileSize
						/ this.downloadThreads.length
						: this.fileSize / this.downloadThreads.length + 1);
			} else {
				throw new RuntimeException("server no response ");
			}
		} catch (Exception e) {
			// Every exception in the try, including the two thrown above, reaches the caller as
			// one RuntimeException with the same message.
			print(e.toString());
			throw new RuntimeException("don't connection this url");
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Walks header indexes until getHeaderField returns null. Keys may be null, which
	 * printResponseHeader shows without a prefix; a repeated key keeps its last value.
	 */
	public static Map getResponseHeaders(HttpURLConnection conn) {
		Map responseHeaders = new LinkedHashMap();
		for (int i = 0;; i++) {
			String value = conn.getHeaderField(i);
			if (value == null)
				break;
			responseHeaders.put(conn.getHeaderFieldKey(i), value);
		}
		return responseHeaders;
	}

	private static void print(String msg) {
	}

	public static void printResponseHeader(HttpURLConnection http) {
		Map header = getResponseHeaders(http);
		for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (entry.getKey() != null) ? entry.getKey()
					+ ":" : "";
			print(key + entry.getValue());
		}
	}

	private String getFileName(HttpURLConnection conn) {
		// The name comes from the last URL segment, decoded and reduced by baseName. A URL ending
		// in a slash gives an empty segment, so the Content-Disposition filename is tried, and
		// failing that a random UUID with .tmp.
		String filename = this.url.substring(this.url.lastIndexOf('/') + 1);
		try {
			filename = UrlDecoder.decode(filename).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		filename = baseName(filename);
		if ((filename == null) || ("".equals(filename.trim()))) {
			// The header scan stops at the first index with no value; the first
			// Content-Disposition with a non-empty name wins.
			for (int i = 0;; i++) {
				String value = conn.getHeaderField(i);
				if (value == null)
					break;
				String key = conn.getHeaderFieldKey(i);
				if (key != null && "content-disposition".equals(key.toLowerCase())) {
					Matcher m = Pattern.compile(".*filename=\"?([^\"]*)\"?",
							Pattern.CASE_INSENSITIVE).matcher(value);
					if (m.find()) {
						String name = baseName(m.group(1));
						if (name != null && name.length() > 0)
							return name;
					}
				}
			}
			filename = UUID.randomUUID() + ".tmp";
		}
		return filename;
	}

	/**
	 * Keeps only the text after the last / or backslash, so a header name like a\b.mp3 becomes
	 * b.mp3. It maps . or .. to empty, so the name cannot contain a path step.
	 */
	private static String baseName(String name) {
		if (name == null)
			return null;
		int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String base = name.substring(sep + 1).trim();
		if (".".equals(base) || "..".equals(base))
			return "";
		return base;
	}

	public int download(android.os.Handler handler, int taskId)
			throws Exception {
		try {
			// Preallocates the full length before any thread starts.
			RandomAccessFile randOut = new RandomAccessFile(this.targetFile,
					"rw");
			if (this.fileSize > 0)
				randOut.setLength(this.fileSize);
			randOut.close();
			URL url = new URL(this.url);
			// Offsets that do not cover every thread are discarded: all n ids restart at 0 and the
			// total is reset.
			if (this.threadProgress.size() != this.downloadThreads.length) {
				this.threadProgress.clear();
				for (int i = 0; i < this.downloadThreads.length; i++) {
					this.threadProgress.put(Integer.valueOf(i + 1), Integer.valueOf(0));
				}
				this.downloadedSize = 0;
			}
			for (int i = 0; i < this.downloadThreads.length; i++) {
				// A thread whose offset has reached blockSize gets a null slot and is not started,
				// and so does every thread once the total reaches fileSize. With blockSize 4, a
				// saved offset of 4 skips that thread.
				if (((Integer) this.threadProgress.get(i + 1)).intValue() >= this.blockSize
						|| this.downloadedSize >= this.fileSize)
					this.downloadThreads[i] = null;
				else {
					this.downloadThreads[i] = new DownloadThread(this,
							url, this.targetFile, this.blockSize, (Integer) this.threadProgress.get(i + 1),
							i + 1);
					this.downloadThreads[i].setPriority(7);
					this.downloadThreads[i].start();
				}
			}
			// Stored rows are replaced with the current offsets before polling, so
			// updateThreadProgress finds a row for each thread id.
			this.dbDao.deleteThreadProgress(this.url);
			this.dbDao.insertThreadProgress(this.url, this.threadProgress);
			boolean notFinished = true;
			// Polls every 900 ms until each non-null thread reports finished. A thread whose
			// status code is -1 is replaced by a new one with the same id, starting from its last
			// saved offset.
			while (notFinished) {
				Thread.sleep(900L);
				notFinished = false;
				for (int i = 0; i < this.downloadThreads.length; i++) {
					if ((this.downloadThreads[i] != null)
							&& (!this.downloadThreads[i].isFinished())) {
						notFinished = true;
						if (this.downloadThreads[i].getStatusCode() == -1) {
							this.downloadThreads[i] = new DownloadThread(
									this, url, this.targetFile,
									this.blockSize, (Integer) this.threadProgress.get(i + 1), i + 1);
							this.downloadThreads[i].setPriority(7);
							this.downloadThreads[i].start();
						}
					}
				}

				// One progress message per poll round: what 12, arg1 total size, arg2 bytes so
				// far, obj the task id.
				if (handler != null) {
					android.os.Message message = handler.obtainMessage();
					message.arg1 = this.fileSize;
					message.arg2 = this.downloadedSize;
					message.obj = taskId;
					message.what = 12;
					handler.sendMessage(message);
				}
			}
			
			// what 5 is sent only when the counted bytes equal the file size exactly. Any
			// exception from setup or polling reaches the caller as a generic Exception.
			if (this.downloadedSize == this.fileSize) {
				android.os.Message message = handler.obtainMessage();
				message.what = 5;
				handler.sendMessage(message);
			}	
		} catch (Exception e) {
			print(e.toString());
			throw new Exception("file download error");
		}
		return this.downloadedSize;
	}

	protected synchronized void addDownloaded(int size) {
		this.downloadedSize += size;
	}

	/**
	 * Updates the in-memory offset and the stored row together, so a later constructor can resume
	 * from it.
	 */
	protected synchronized void saveProgress(int threadId, int currentBytes) {
		threadProgress.put(threadId, currentBytes);
		dbDao.updateThreadProgress(this.url, threadId, currentBytes);
	}

	public boolean isFinished() {
		return this.finished;
	}
}
