/*
 * Detects a second click within a time window. Each doDoubleClick call compares the current time
 * with the last recorded click and runs the subclass hook doOnDoubleClick on a hit; otherwise it
 * records the time and shows a toast prompt.
 */
package com.alletor.app.util;

import android.content.Context;
import android.widget.Toast;

public abstract class DoubleClick {
	protected Context mContext;
	private long mStartTime;

	public DoubleClick(Context context) {
		this.mContext = context;
		// Starting at -1 makes the first call's difference far larger than any delay, so the first
		// call is recorded rather than triggering.
		this.mStartTime = -1;
	}

	public void doDoubleClick(final int delayTime, String msg) {
		if (!doInDelayTime(delayTime)) {
			showMsgInToast(delayTime, msg);
		}

	}
	/*
	 * 默认2次点击 
	 */

	private boolean doInDelayTime(final int delayTime) {
		long nowTime = System.currentTimeMillis();
		// mStartTime is not reset after a hit, so further clicks within delayTime of the recorded
		// click also trigger.
		if (nowTime - mStartTime <= delayTime) {// 在延迟时间内
			doOnDoubleClick();
			return true;
		} else {
			mStartTime = nowTime;// 更新 第一次点击时间
			return false;
		}
	}

	public void doDoubleClick(final int delayTime, int msgResId) {
		long nowTime = System.currentTimeMillis();
		if (nowTime - mStartTime <= delayTime) {// 在延迟时间内
			doOnDoubleClick();
		} else {
			mStartTime = nowTime;// 更新 第一次点击时间
			showMsgInToast(delayTime, msgResId);
		}

	}

	private void showMsgInToast(final int delayTime, String tip) {
		if (tip != null) {
			Toast.makeText(mContext, tip, delayTime).show();
		}
	}

	private void showMsgInToast(final int delayTime, int tipResid) {
		Toast.makeText(mContext, tipResid, delayTime).show();

	}

	protected abstract void doOnDoubleClick();
}
