/*
 * Checks network state through ConnectivityManager: whether any network is active, whether a Wi-Fi
 * network is connected, and whether a network is active with a toast and view reset when offline.
 */
package com.alletor.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.alletor.app.widget.ToastFactory;
import com.telbera.school.R;

public class NetUtil {

	static final String TAG = "NetUtil";

	/**
	 * 网络是否可用
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// disconnected.
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * wifi是否可以连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkIsWifiActive(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Matches networks by the type name "WIFI" and returns on the first connected
					// one.
					if ("WIFI".equals(info[i].getTypeName())) {
						if (info[i].isConnected()) {
							Log.d(TAG, "wifi is ok");
							return true;
						}
					}
				}
			}
		}
		Log.d(TAG, "wifi is unable");
		return false;
	}

	/**
	 * 网络是否可用。带Toast提示。带组件设定
	 * 
	 * @param context
	 *            上下文
	 * @param v
	 *            网络不可用时恢复为可点击的组件
	 * @return
	 */
	public static boolean isConnected(Context context, View v) {
		if (!isConnected(context)) {
			ToastFactory.toast(context, R.string.net_error,
					"error", false);

			// A non-clickable view is made clickable again so the user can retry after the error
			// toast.
			if (v != null && !v.isClickable()) {
				v.setClickable(true);// 恢复组件可点击
			}
			return false;
		}
		return true;
	}

}
