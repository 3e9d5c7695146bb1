// Stand-in for the Umeng update SDK (com.umeng.update): every check answers "no update" (status 1) on the main looper.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Read when the answer arrives, so a listener cleared meanwhile hears nothing.
				if (listener != null)
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
			}
		});
	}

	public static void forceUpdate(Context context) {
		update(context);
	}

	/** Kept for the callers; with no update there is never a popup. */
	public static void setUpdateAutoPopup(boolean popup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("版本更新").setMessage("已是最新版本").setPositiveButton("确定", null).show();
	}
}
