/*
 * Shows a full-width popup with a school search box above a list. The caller supplies the
 * item-click listener and the text watcher, so filtering and selection handling live with the
 * caller. The list passed in is wrapped in a new SchoolAdapter. A touch released above the
 * pop_layout view closes the popup.
 */
package com.alletor.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.PublicRequest;
import com.alletor.app.model.SelectorSchoolData;
import com.telbera.school.R;
import com.telbera.school.adapter.SchoolAdapter;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class SelectorSchoolWindow extends PopupWindow {
	private View mMenuView;
	private Context context;
	private ListView selector_school_lv;
	private EditText search_school_et;
	private GsonRequest<JsonHolder<PublicRequest<ArrayList<SelectorSchoolData>>>> getDataResponse;
	public SelectorSchoolWindow(Context context,
			ArrayList<SelectorSchoolData> list,
			AdapterView.OnItemClickListener onItemClickListener,
			TextWatcher textWatcher,
			SchoolAdapter adapter) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent view, which is why the class carries the InflateParams lint
		// suppression.
		mMenuView = inflater.inflate(R.layout.selector_school_layout, null);
		search_school_et = (EditText) mMenuView
				.findViewById(R.id.search_school_et);
		selector_school_lv = (ListView) mMenuView
				.findViewById(R.id.selector_school_lv);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
		// Focus is required so the search EditText can take keyboard input while the popup is
		// open.
		this.setFocusable(true);// 设置弹出窗体可获取焦点
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		selector_school_lv.setOnItemClickListener(onItemClickListener);
		search_school_et.addTextChangedListener(textWatcher);
		// mMenuView添加OnTouchListener监听判断获取触屏位置，点击弹窗外部时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The top of pop_layout, measured in its parent's coordinates, marks the edge of
				// the visible panel. If it is 300, a release at y=120 dismisses the popup and a
				// release at y=400 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch on the root view is consumed, including touches inside the panel
				// that reach it.
				return true;
			}
		});
		SchoolAdapter madapter=new SchoolAdapter(context, list);
		selector_school_lv.setAdapter(madapter);
	}
}
