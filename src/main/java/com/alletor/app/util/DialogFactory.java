/*
 * Builds AlertDialog instances for simple notices and two-button confirmations, with fallback
 * texts and default dismiss handlers so callers may pass null for the title or for cancel
 * handling. Both methods only create the dialog; showing it is left to the caller.
 */
package com.alletor.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telbera.school.R;

public class DialogFactory {
	public static Dialog getTagDialog(Context context, String title,
			String msg) {
		
		// A null title becomes a fixed default; an empty string is kept as given.
		if (title == null) {
			title = "提示";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setTitle(title)
				.setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		Dialog dialog = builder.create();
		// Not cancelable, so the back key does not close the dialog and the single button is the
		// only way out.
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * 获取对话框
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param content
	 *            提示内容
	 * @param leftBtnName
	 *            左边按钮名称
	 * @param rightBtnName
	 *            右边按钮名称
	 * @param okListener
	 *            确定监听器
	 * @param cancelListener
	 *            取消 监听器
	 * @param cancelable
	 *            触屏消失
	 * @return
	 */
	public static Dialog getConfirmDialog(Context context, String title,
			String content, String leftBtnName, String rightBtnName,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringUtil.getRealStr(title, "提示"));
		builder.setMessage(StringUtil.getRealStr(content, "未知"));

		// Without a cancel listener, the left button simply dismisses the dialog.
		if (cancelListener == null) {
			cancelListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		// The left name goes on the positive button with cancelListener, and the right name goes
		// on the negative button with okListener.
		builder.setPositiveButton(StringUtil.getRealStr(leftBtnName, "取消"),
				cancelListener);
		builder.setNegativeButton(StringUtil.getRealStr(rightBtnName, "确定"),
				okListener);
		Dialog dialog = builder.create();
		dialog.setCancelable(cancelable);
		return dialog;
	}

}
