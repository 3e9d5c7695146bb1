/*
 * A dialog built in code with no title bar: a dark bar holding a spinner and one line of text,
 * starting with the default loading text. The two setLoadText overloads replace that text from a
 * string or a resource id.
 */
package com.alletor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：转圈和一行文字
 */
public class LoadingDialog extends Dialog {
	private TextView loadTv;

	public LoadingDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 16 dp to pixels, so density 3.0 gives 48 px. The same value pads the bar and
		// spaces the text from the spinner.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(0xff333333);
		layout.addView(new ProgressBar(context));
		loadTv = new TextView(context);
		loadTv.setTextColor(Color.WHITE);
		loadTv.setPadding(pad, 0, 0, 0);
		loadTv.setText("正在加载...");
		layout.addView(loadTv);
		setContentView(layout);
	}

	public void setLoadText(String text) {
		loadTv.setText(text);
	}

	public void setLoadText(int resId) {
		loadTv.setText(resId);
	}
}
