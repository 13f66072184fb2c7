/*
 * Splash screen. It sets up ShareSDK, marks the application as logged out and starts the
 * application's shared location client with high-accuracy updates every 5 seconds. Two seconds
 * later it hands over to MainActivity through DelayedLaunchTask.
 */
package com.telsanix.tongchengpeixunban;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.garderex.activities.MyApplication;

public class FristPageActivity extends Activity {
	private OnekeyShare shareHelper;
	private LocationClient locationClient = null;
	/**
	 * Must run after locationClient is taken from the application in onCreate, because it calls
	 * setLocOption on that field.
	 */
	private void initLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("gcj02");//设置返回的定位结果坐标系
		int span=5000;
		option.setScanSpan(span);//设置发起定位请求的间隔(毫秒)
		option.setIsNeedAddress(true);//需要地址信息
		locationClient.setLocOption(option);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		shareHelper = new OnekeyShare();
		setContentView(R.layout.frist_info_layout);
		MyApplication application = (MyApplication)getApplication();
		// Every launch begins with the application's login flag cleared.
		application.setLogin(false);
		locationClient = application.locationClient;
		initLocation();
		locationClient.start();
		Log.i("", "------------->>"+locationClient.requestLocation());
		
		// The task finishes this activity, so onDestroy then stops the shared location client and
		// drops the reference.
		new Handler().postDelayed(new DelayedLaunchTask(this), 2000);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.stop();
		locationClient = null;
	}
}
