/*
 * Shows text or resource toasts. The type argument is accepted but not used, so every type looks
 * the same.
 */
package com.alletor.app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息，type 为 "success"、"failed"、"error" 或 "info"
 */
public class ToastFactory {

	public static void toast(Context context, String msg, String type) {
		// Text messages always use LENGTH_SHORT.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, int resId, String type, boolean isLong) {
		// Only the resource version lets the caller choose a long duration.
		Toast.makeText(context, resId, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
