/*
 * Process-wide store shared by the activities: login state, user id, nickname, the local song
 * list, the play list, the current MusicPlayService and references to an activity and a fragment.
 * onCreate sets up the location client with its listener and binds MusicPlayService with
 * BIND_AUTO_CREATE through MusicServiceConnection. musicService starts null and changes only when
 * setMusicService is called or the public field is assigned, so callers read whatever was stored
 * last.
 */
package com.garderex.activities;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v4.app.Fragment;

import com.baidu.location.LocationClient;
import com.pellezo.service.MusicPlayService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

	
	private Map extras;

	private boolean login; // 是否登陆的状态
	private String userId; // 用户编号
	private String nickname; // 用户昵称
	public int position;
	public LocationClient locationClient;
	private List list=new LinkedList();
	public LocationListener locationListener;
	public Intent serviceIntent;
	public ServiceConnection serviceConnection=null;
	/**
	 * LocalActivity indexes into this list by position, so positions passed between screens must
	 * refer to its current contents.
	 */
	private ArrayList songs=new ArrayList();// 本地音乐数组
	private ArrayList playList=new ArrayList(); // 播放列表数组
	private Activity activity;
	private Fragment fragment;
	public void setPosition(int position) {
		this.position = position;
	}

	private int mode; // 1 keeps MusicListFragment from rescanning the recordings on resume

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Public and mutable; LocalActivity both reads it and replaces it through setMusicService.
	 */
	public MusicPlayService musicService; // 音乐播放服务
	public Activity getActivity() {
		return activity;
	}

	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void setMusicService(MusicPlayService musicService) {
		this.musicService = musicService;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPlayList(ArrayList playList) {
		this.playList = playList;
	}

	public void setExtras(Map extras) {
		this.extras = extras;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSongs(ArrayList songs) {
		this.songs = songs;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public Map getExtras() {
		return extras;
	}

	public ArrayList getPlayList() {
		return playList;
	}

	public int getPosition() {
		return position;
	}
	public MusicPlayService getMusicService() {
		return musicService;
	}


	public boolean isLogin() {
		return login;
	}

	public ArrayList getSongs() {
		return songs;
	}
	
	@Override
	public void onCreate() {//先与定位sdk 关联
		// The client uses the application context, so it is not tied to any single activity's
		// lifetime.
		locationClient=new LocationClient(getApplicationContext());
		locationListener=new LocationListener(this);
		locationClient.registerLocationListener(locationListener);	
		serviceConnection=new MusicServiceConnection(this);
		serviceIntent=new Intent(this,MusicPlayService.class);
		
		// Binding from the Application keeps the connection for the life of the process;
		// BIND_AUTO_CREATE creates the service if it is not already running.
		bindService(serviceIntent,serviceConnection,Service.BIND_AUTO_CREATE);
		super.onCreate();
	}
}
