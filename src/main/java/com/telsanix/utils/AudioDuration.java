package com.telsanix.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioDuration {
	 private MediaPlayer mediaPlayer;  
	  
	/**
	 * Returns the length in milliseconds, or 0 when setDataSource or prepare throws IOException.
	 * Other exceptions propagate.
	 */
	public int  getDuration(String path) {
		int duration = 0;
        if(mediaPlayer == null){  
            mediaPlayer = new MediaPlayer();  
        }  
        // Each call gets a new player, in idle, and releases it before returning.
        mediaPlayer.reset();//重置为初始状态  
        try {  
            mediaPlayer.setDataSource(path);  
            mediaPlayer.prepare();//缓冲  
            duration = mediaPlayer.getDuration();//通过提前缓冲，来获取当前时长  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {
            mediaPlayer.release();
            mediaPlayer = null;
        }
		return duration;
    } 
}
