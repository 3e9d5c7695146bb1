/*
 * Keeps one shared instance that closes every activity registered with the application's manager
 * and then finishes the current one. Each getInstance call points the instance at the caller's
 * context.
 */
package com.alletor.app.util;

import android.app.Activity;
import android.content.Context;

import com.zm.ahedy.AApplication;

/**
 * 双击退出应用
 */
public class ExitDoubleClick extends DoubleClick {
	private static ExitDoubleClick exitDoubleClick;

	private ExitDoubleClick(Context context) {
		super(context);
	}

	public static ExitDoubleClick getInstance(Context context) {
		if (exitDoubleClick == null) {
			exitDoubleClick = new ExitDoubleClick(context);
		} else {
			// The context is swapped in rather than rebuilding the instance, so finish acts on the
			// screen that asked last.
			exitDoubleClick.mContext = context;
		}
		return exitDoubleClick;
	}

	/**
	 * 关闭所有已登记的activity并结束当前activity
	 */
	@Override
	protected void doOnDoubleClick() {
		((AApplication) mContext.getApplicationContext()).getAppManager().closeAllActivity();
		if (mContext instanceof Activity) {
			((Activity) mContext).finish();
		}
		// Clearing the static field makes the next getInstance build a fresh instance.
		exitDoubleClick = null;
	}
}
