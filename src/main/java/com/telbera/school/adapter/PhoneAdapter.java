/*
 * Shows school names with their phone numbers in phone_list_item rows, reusing row views through a
 * holder stored in the view tag. addData appends to the list given to the constructor and
 * refreshes it.
 */
package com.telbera.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alletor.app.model.PhoneModel;
import com.telbera.school.R;

import java.util.ArrayList;

/**
 * 
 * @Description: 学校电话列表适配
 * 
 * 
 */
public class PhoneAdapter extends BaseAdapter {

	public static final String TAG = "PhoneAdapter";
	private Context mContext;
	private ArrayList<PhoneModel> phoneList;

	public PhoneAdapter(Context context, ArrayList<PhoneModel> list) {
		mContext = context;
		phoneList = list;

	}

	public void addData(ArrayList<PhoneModel> addList) {
		phoneList.addAll(addList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return phoneList.size();
	}

	@Override
	public Object getItem(int position) {
		return phoneList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions; since addData only appends, existing rows keep their ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder itemHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.phone_list_item, null);
			itemHolder = new ViewHolder();
			// The holder is tagged before its fields are filled; the same object is filled, so the
			// tag sees them.
			view.setTag(itemHolder);

			itemHolder.schoolName = (TextView) view
					.findViewById(R.id.school_name);
			itemHolder.phone = (TextView) view.findViewById(R.id.school_phone);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}

		PhoneModel data = phoneList.get(position);
		if (data != null) {
			// The name is concatenated, so a null name shows as "null"; tel is set as it is.
			itemHolder.schoolName.setText(data.name + "");
			itemHolder.phone.setText(data.tel);
		}

		return view;
	}

	private class ViewHolder {
		TextView schoolName;
		TextView phone;

	}

}
