/*
 * Holds the external-storage folders: recordDir, where Mp3EncodeThread writes recordings, and
 * downloadDir for downloaded songs. Both end in a slash so file names can be appended directly.
 */
package com.telsanix.utils;

import android.os.Environment;

public class StoragePaths {
    public static String sdcardRoot = Environment.getExternalStorageDirectory()
            .toString();
    // 录音的MP3文件存放的磁盘目录
    public static String recordDir = sdcardRoot
            + "/Mp3_xiaoXiong/";

    // 下载文件存放的磁盘目录
    public static String downloadDir = sdcardRoot
            + "/Mp3_xiaoXiongDownLoad/";
}
