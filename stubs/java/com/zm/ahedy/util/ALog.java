// Stand-in for the app framework's log helper (com.zm.ahedy): writes to android.util.Log.
package com.zm.ahedy.util;

import android.util.Log;

public class ALog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
