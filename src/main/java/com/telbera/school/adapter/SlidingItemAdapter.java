/*
 * Supplies the side menu list with one sliding_list_item row per entry, showing only its name. The
 * list is fixed at construction, and this adapter has no methods to add or remove entries.
 */
package com.telbera.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alletor.app.model.SlidingInfoListModel;
import com.telbera.school.R;

import java.util.ArrayList;

/**
 * 
 * @Description: 侧滑菜单列表适配
 * 
 * 
 */
public class SlidingItemAdapter extends BaseAdapter {

	public static final String TAG = "PhoneAdapter";
	private Context mContext;
	private ArrayList<SlidingInfoListModel> itemList;

	public SlidingItemAdapter(Context context,
			ArrayList<SlidingInfoListModel> list) {
		mContext = context;
		itemList = list;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder itemHolder;
		// A new row stores its holder as the view tag; recycled rows read it back and skip the
		// lookup.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.sliding_list_item, null);
			itemHolder = new ViewHolder();
			view.setTag(itemHolder);
			itemHolder.itemName = (TextView) view.findViewById(R.id.item_name);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}

		SlidingInfoListModel data = itemList.get(position);
		if (data != null) {
			// Concatenation makes a null name display as "null" instead of failing.
			itemHolder.itemName.setText(data.name + "");
		}

		return view;
	}

	private class ViewHolder {
		TextView itemName;
	}

}
