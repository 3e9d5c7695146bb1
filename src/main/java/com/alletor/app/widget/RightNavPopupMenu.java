/*
 * Builds a dropdown in code, 140 dp wide, with one text row per item. Clicking a row reports its
 * index through the listener. show() places the menu below the anchor, lined up with the anchor's
 * right edge. The popup takes focus and can be closed by touching outside it.
 */
package com.alletor.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 导航栏右侧弹出菜单
 */
public class RightNavPopupMenu {
	private View anchor;
	private PopupWindow popupWindow;
	private int width;
	private OnPopupItemClickListener onPopupItemClickListener;

	public interface OnPopupItemClickListener {
		void onItemClick(int position);
	}

	public RightNavPopupMenu(Context context, View anchor, String[] items) {
		this.anchor = anchor;
		float density = context.getResources().getDisplayMetrics().density;
		// Converts 140 dp to pixels, so density 3.0 gives 420 px. It is kept as a field because
		// show() needs it.
		width = (int) (140 * density);
		int pad = (int) (12 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xff444444);
		for (int i = 0; i < items.length; i++) {
			// The index is copied into a final local, so each row's click handler keeps its own
			// index.
			final int position = i;
			TextView item = new TextView(context);
			item.setText(items[i]);
			item.setTextColor(Color.WHITE);
			item.setTextSize(16);
			item.setPadding(pad, pad, pad, pad);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks before a listener is set do nothing. No row closes the popup, so the
					// listener must call dismiss if needed.
					if (onPopupItemClickListener != null) {
						onPopupItemClickListener.onItemClick(position);
					}
				}
			});
			layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		popupWindow = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background is set together with outside touches, so a touch outside the
		// popup can close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
	}

	public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
		this.onPopupItemClickListener = listener;
	}

	/**
	 * 在锚点下方右对齐显示
	 */
	public void show() {
		// The x offset is anchor width minus menu width, which lines up the right edges. For
		// example, a 100 px anchor and a 420 px menu give −320.
		popupWindow.showAsDropDown(anchor, anchor.getWidth() - width, 0);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
