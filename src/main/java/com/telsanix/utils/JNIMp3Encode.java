/*
 * Declares native MP3 encoding calls; the static block loads the mp3lame library once.
 */
package com.telsanix.utils;

/**
 * 调用lame库进行MP3编码
 */
public class JNIMp3Encode {
	  static{System.loadLibrary("mp3lame");}

	  public native void init(int channels,int sampleRate,int bitRate);
	  public native byte[] encode(short[] buffer_l,int samples);  
	  public native void destroy();
	  
	}
