// Stand-in for the Baidu location SDK's client (com.baidu.location): produces no fix.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
	}
}
