/*
 * Receives the binding result of the music playback service and publishes the service on the
 * application object. Once connected, the service is stored in the musicService field and given
 * the application context. Code that reads that field before the connection completes sees
 * whatever value it held before.
 */
package com.garderex.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pellezo.service.PlayerBinder;

/**
 * 这个类是绑定音乐播放服务时的连接类
 */
class MusicServiceConnection implements ServiceConnection {
	final MyApplication application;

	MusicServiceConnection(MyApplication application) {
		this.application = application;
	}

	/*
	 * 功能：连接音乐播放的服务，保存服务并设置Context
	 * @param 参数描述 name:服务的组件名
	 * @param 参数描述 binder:服务返回的Binder
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The binder must be a PlayerBinder, otherwise the cast throws.
		application.musicService = ((PlayerBinder) binder).getService();
		application.musicService.setContext(application.getApplicationContext());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
