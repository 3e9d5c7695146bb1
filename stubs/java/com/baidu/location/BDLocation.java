// Stand-in for the Baidu location SDK's fix (com.baidu.location): the stand-in client produces none.
package com.baidu.location;

public class BDLocation {
	private String addrStr;
	private double latitude;
	private double longitude;

	public String getAddrStr() {
		return addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
