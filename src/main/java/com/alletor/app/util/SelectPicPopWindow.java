/*
 * Builds a popup in code with three stacked buttons. The first two get fixed ids and the caller's
 * listener, so the caller tells them apart by id. The third button only dismisses the popup. The
 * window spans the screen width, takes focus and uses the AnimBottom animation style.
 */
package com.alletor.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telbera.school.R;

/**
 * 底部选择图片窗口：拍照、从相册选择、取消
 */
public class SelectPicPopWindow extends PopupWindow {

	public SelectPicPopWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// Converts 10 dp to pixels, so density 2.0 gives 20 px.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		Button takePhotoBtn = addButton(layout, "拍照");
		// The caller's listener switches on these ids, so they must stay in step with its cases.
		takePhotoBtn.setId(R.id.btn_take_photo);
		takePhotoBtn.setOnClickListener(itemsOnClick);
		Button pickPhotoBtn = addButton(layout, "从相册选择");
		pickPhotoBtn.setId(R.id.btn_pick_photo);
		pickPhotoBtn.setOnClickListener(itemsOnClick);
		// Cancel has no id and never reaches the caller's listener.
		Button cancelBtn = addButton(layout, "取消");
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(layout);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 半透明背景，点击窗口外部时关闭
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	/**
	 * Each button is appended at full width below the previous one, so the call order sets the
	 * order on screen.
	 */
	private Button addButton(LinearLayout layout, String text) {
		Button button = new Button(layout.getContext());
		button.setText(text);
		layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}
}
