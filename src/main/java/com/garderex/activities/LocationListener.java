/*
 * Callback for location fixes. It keeps the application it was given, and for each non-null fix it
 * logs only the type code, the coordinates and the address, under the tag location.
 */
package com.garderex.activities;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Receives location fixes for MyApplication's client. Nothing in the app uses the position, so
 * each fix is only logged.
 */
public class LocationListener implements BDLocationListener {
	final MyApplication application;

	public LocationListener(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		Log.i("location", location.getLocType() + " " + location.getLatitude() + ","
				+ location.getLongitude() + " " + location.getAddrStr());
	}
}
