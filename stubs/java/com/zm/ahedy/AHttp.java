// Stand-in for the app framework's HTTP entry point (com.zm.ahedy): hands out the request queue.
package com.zm.ahedy;

import android.content.Context;

import com.zm.ahedy.http.RequestQueue;

public class AHttp {
	private static RequestQueue queue;

	public static void init(Context context) {
		queue = new RequestQueue();
	}

	public static RequestQueue getRequestQueue() {
		return queue;
	}

	public static RequestQueue getMultiRequestQueue(Context context) {
		if (queue == null)
			init(context);
		return queue;
	}
}
