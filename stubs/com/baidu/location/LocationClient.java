// Stand-in for the location service's client: fixes from Android's LocationManager, delivered on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable tick = new Runnable() {
		public void run() {
			deliver();
			if (started && option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(tick);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(tick);
	}

	/** 0 when a fix is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started)
			return 1;
		handler.post(this::deliver);
		return 0;
	}

	private void deliver() {
		if (!started)
			return;
		BDLocation loc = locate();
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
			l.onReceiveLocation(loc);
	}

	private BDLocation locate() {
		BDLocation loc = new BDLocation();
		// The type is only copied: coordinates stay as Android reports them, not converted into it
		// as Baidu's client does.
		loc.coorType = option.coorType;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		try {
			// Only last known fixes are read and none is requested, unlike Baidu's client, which
			// runs its own positioning.
			fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (fix != null)
				loc.locType = BDLocation.TypeGpsLocation;
			else if ((fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)) != null)
				loc.locType = BDLocation.TypeNetWorkLocation;
		} catch (SecurityException | IllegalArgumentException e) {
			// no permission or no such provider: no fix
		}
		long time = fix != null ? fix.getTime() : System.currentTimeMillis();
		loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
		if (fix == null)
			return loc;
		loc.latitude = fix.getLatitude();
		loc.longitude = fix.getLongitude();
		loc.radius = fix.getAccuracy();
		if (option.needAddress && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(loc.latitude, loc.longitude, 1);
				if (!found.isEmpty()) {
					Address a = found.get(0);
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i <= a.getMaxAddressLineIndex(); i++)
						sb.append(a.getAddressLine(i));
					loc.addrStr = sb.toString();
				}
			} catch (Exception e) {
				loc.addrStr = null;
			}
		}
		return loc;
	}
}
