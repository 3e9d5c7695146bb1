/*
 * Base adapter for school grids. Each subclass says how to read a name and a picture address from
 * its own item type, and getView fills a schoolgriditem cell with them, loading the picture
 * through the shared ImageLoader. Cells are recycled with a ViewHolder kept in the view's tag, so
 * the findViewById lookups run only when a cell is inflated.
 */
package com.telbera.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletor.app.util.ImageDisplayOptionFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbera.school.R;

import java.util.ArrayList;

/**
 * 学校网格：schoolgriditem 的格子显示学校图片和名称，选中标记先隐藏
 */
public abstract class SchoolGridAdapter<T> extends BaseAdapter {

	private ArrayList<T> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	protected SchoolGridAdapter(ArrayList<T> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 清空传入的列表
	 */
	public void removeData() {
		// Clears the very list object passed to the constructor, so the caller's list is emptied
		// too. notifyDataSetChanged then makes the grid redraw with no cells.
		list.clear();
		this.notifyDataSetChanged();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.schoolgriditem, null);
			holder.school_img = (ImageView) convertView.findViewById(R.id.school_img);
			holder.school_text = (TextView) convertView.findViewById(R.id.school_text);
			holder.guanzhu_img = (ImageView) convertView.findViewById(R.id.guanzhu_img);
			// The marker is hidden only at inflation, and nothing in this adapter shows it again,
			// so recycled cells keep it hidden as well.
			holder.guanzhu_img.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is looked up twice, once for its name and once for its picture, through the two
		// abstract readers below.
		holder.school_text.setText(name(list.get(position)));
		imageLoader.displayImage(schoolpic(list.get(position)), holder.school_img,
				ImageDisplayOptionFactory.getInstance(ImageDisplayOptionFactory.TYPE_BUSINESS));
		return convertView;
	}

	protected abstract String name(T school);

	protected abstract String schoolpic(T school);

	class ViewHolder {
		ImageView school_img, guanzhu_img;
		TextView school_text;
	}
}
