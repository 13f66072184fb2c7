package com.telsanix.model;

public class FileInfo {

	private String fileName;
	private String savePath;
	private String url;
	private boolean downloaded;
	
	
	public String getFileName() {
		return fileName;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public boolean isDownloaded() {
		return downloaded;
	}

	public String getUrl() {
		return url;
	}
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	public String getSavePath() {
		return savePath;
	}


}
