/*
 * Holds two global string settings: the external-storage folder for downloaded songs, ending in a
 * slash, and a market link for this app.
 */
package com.telsanix.utils;

import android.os.Environment;

public class Config {
	public static String downloadDir = Environment.getExternalStorageDirectory()
			+ "/Mp3_xiaoXiongDownLoad/"; // 下载歌曲的目录

	public static String marketUrl = "market://details?id=com.telsanix.musiclot";

}
