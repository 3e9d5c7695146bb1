/*
 * Shows SelectorSchoolData entries as a plain list in which each row is one TextView built in code
 * that holds the entry's name. Rows are recycled through convertView, so the styling runs only
 * when a new row is made.
 */
package com.telbera.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alletor.app.model.SelectorSchoolData;

import java.util.ArrayList;

/**
 * 选择学校列表，每行一个学校名
 */
public class SchoolAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SelectorSchoolData> list;

	public SchoolAdapter(Context context, ArrayList<SelectorSchoolData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter itself creates every row as a bare TextView.
		TextView nameTv = (TextView) convertView;
		if (nameTv == null) {
			nameTv = new TextView(context);
			// Padding is given in dp: 12 times the screen density, so a density of 2.0 gives 24
			// pixels on each side.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			nameTv.setPadding(pad, pad, pad, pad);
			nameTv.setTextSize(16);
			nameTv.setTextColor(0xff333333);
			nameTv.setBackgroundColor(Color.WHITE);
		}
		nameTv.setText(list.get(position).name);
		return nameTv;
	}
}
