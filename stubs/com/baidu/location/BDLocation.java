// Stand-in for the location service's fix.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61, TypeNetWorkLocation = 161, TypeNone = 62;

	int locType = TypeNone;
	double latitude, longitude;
	float radius;
	String time, addrStr, coorType;

	public int getLocType() { return locType; }
	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public float getRadius() { return radius; }
	public String getTime() { return time; }
	public String getAddrStr() { return addrStr; }
	public String getCoorType() { return coorType; }
}
