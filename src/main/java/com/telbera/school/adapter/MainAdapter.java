/*
 * Binds news articles to recycled main_art_list_item rows and loads each article's image through
 * the shared image loader. addData appends and removeData empties the list, and both refresh the
 * view. The no-argument constructor leaves the list null, and getCount then reports zero.
 */
package com.telbera.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletor.app.model.MainArtModel;
import com.alletor.app.util.ImageAnimateDisplayFactory;
import com.alletor.app.util.ImageDisplayOptionFactory;
import com.alletor.app.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telbera.school.R;

import java.util.ArrayList;

/**
 * 
 * @ClassName: MainAdapter
 * @Description: 新闻适配
 * 
 * 
 */
public class MainAdapter extends BaseAdapter {

	public static final String TAG = "MainAdapter";
	private Context mContext;
	private ArrayList<MainArtModel> listArt;
	/**
	 * Holds the holder of the row currently being bound; it is only meaningful inside one getView
	 * call.
	 */
	ViewHolder itemHolder;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions option = ImageDisplayOptionFactory
			.getInstance(ImageDisplayOptionFactory.TYPE_LOGO);
	private ImageLoadingListener animateFirstListener = ImageAnimateDisplayFactory
			.getInstance(ImageAnimateDisplayFactory.TYPE_FADE_IN_FIRST);

	public MainAdapter() {
	}

	public MainAdapter(Context context, ArrayList<MainArtModel> list) {
		mContext = context;
		listArt = list;
	}

	public void addData(ArrayList<MainArtModel> addList) {
		listArt.addAll(addList);
		this.notifyDataSetChanged();
	}
	/**
	 * 移除数据
	 */
	public void removeData(){
		// Removing the list from itself empties it while keeping the same list object, so later
		// addData calls append to it.
		listArt.removeAll(listArt);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// The null check covers the no-argument constructor, which leaves listArt unset.
		return listArt == null ? 0 : listArt.size();
	}

	@Override
	public Object getItem(int position) {
		return listArt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.main_art_list_item, null);
			itemHolder = new ViewHolder();
			itemHolder.title_tv = (TextView) view.findViewById(R.id.title_tv);
			itemHolder.time_tv = (TextView) view.findViewById(R.id.time_tv);
			itemHolder.source_tv = (TextView) view.findViewById(R.id.source_tv);
			itemHolder.head_img = (ImageView) view.findViewById(R.id.head_img);
			view.setTag(itemHolder);

		} else {
			itemHolder = (ViewHolder) view.getTag();
		}
		// A recycled row may have been hidden by an earlier article without an image, so
		// visibility is restored before binding.
		if (!itemHolder.head_img.isShown()) {
			itemHolder.head_img.setVisibility(View.VISIBLE);
		}
		MainArtModel data = listArt.get(position);
		if (data != null) {
			// Concatenation makes a null field display as "null" instead of failing.
			itemHolder.title_tv.setText(data.title + "");
			itemHolder.time_tv.setText(data.time + "");
			itemHolder.source_tv.setText(data.source + "");
			if (!StringUtil.empty(data.image)) {
				// 加载图片
				imageLoader.displayImage(data.image, itemHolder.head_img,
						option, animateFirstListener);

			} else {
				// Articles whose image string StringUtil reports as empty get no image view at
				// all.
				itemHolder.head_img.setVisibility(View.GONE);
			}
		}

		return view;
	}

	private class ViewHolder {
		TextView title_tv;
		TextView source_tv;
		TextView time_tv;
		ImageView head_img;
	}

}
