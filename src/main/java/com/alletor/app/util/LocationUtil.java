/*
 * Returns stored latitude and longitude strings read with kv.getString. The plain getters pass
 * fixed default coordinates as the fallback, while the Direct variants pass an empty string
 * instead.
 */
package com.alletor.app.util;

import android.content.Context;

public class LocationUtil {
	
	/**
	 * Kept as strings because the getters return them as they are.
	 */
	private static String DEFAULT_LONGITUDE = "116.98544";
	private static String DEFAULT_LATITUDE = "36.655461";
	
	/**
	 * 获取纬度
	 * @param context
	 * @return
	 */
	public static String getLatitude(Context context) {
        KV kv = new KV(context);
        return kv.getString("latitude", DEFAULT_LATITUDE);
    }
	
	/**
	 * 获取经度
	 * @param context
	 * @return
	 */
	public static String getLongitude(Context context) {
        KV kv = new KV(context);
        return kv.getString("longitude", DEFAULT_LONGITUDE);
    }
	
	
	public static String getLatitudeDirect(Context context) {
        KV kv = new KV(context);
        return kv.getString("latitude", "");
    }
	
	
	public static String getLongitudeDirect(Context context) {
        KV kv = new KV(context);
        return kv.getString("longitude", "");
    }
	
}
