/*
 * Binds collected entries to recycled main_art_list_item rows, showing title, source and time, and
 * loads the thumbnail through the shared image loader. Rows without a thumbnail hide the image
 * view. addData appends to the same list instance given to the constructor and refreshes the list.
 */
package com.telbera.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletor.app.model.CollectModel;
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
 * @Description: 收藏列表适配
 * 
 * 
 */
public class CollectAdapter extends BaseAdapter {

	public static final String TAG = "CollectAdapter";
	private Context mContext;
	private ArrayList<CollectModel> listArt;
	/**
	 * Holds the holder of the row currently being bound. It is a field, not a local, so its value
	 * is only meaningful inside one getView call.
	 */
	ViewHolder itemHolder;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions option = ImageDisplayOptionFactory
			.getInstance(ImageDisplayOptionFactory.TYPE_LOGO);
	private ImageLoadingListener animateFirstListener = ImageAnimateDisplayFactory
			.getInstance(ImageAnimateDisplayFactory.TYPE_FADE_IN_FIRST);

	public CollectAdapter(Context context, ArrayList<CollectModel> list) {
		mContext = context;
		listArt = list;
	}

	// 加载更多数据
	public void addData(ArrayList<CollectModel> addList) {
		// Appends to the caller's own list object, so the caller sees the new items as well.
		listArt.addAll(addList);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listArt.size();
	}

	@Override
	public Object getItem(int position) {
		return listArt.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions; since items are only appended here, existing rows keep their
		// ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// A new row stores its holder as the view tag; recycled rows take it back from the tag and
		// skip the findViewById lookups.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.main_art_list_item, null);
			itemHolder = new ViewHolder();
			view.setTag(itemHolder);
			itemHolder.title_tv = (TextView) view.findViewById(R.id.title_tv);
			itemHolder.time_tv = (TextView) view.findViewById(R.id.time_tv);
			itemHolder.source_tv = (TextView) view.findViewById(R.id.source_tv);
			itemHolder.head_img = (ImageView) view.findViewById(R.id.head_img);
		} else {
			itemHolder = (ViewHolder) view.getTag();
		}

		CollectModel data = listArt.get(position);
		if (data != null) {
			// Concatenating with an empty string turns a null field into the text "null" instead
			// of failing.
			itemHolder.title_tv.setText(data.title + "");
			itemHolder.source_tv.setText(data.source + "");
			itemHolder.time_tv.setText(data.time + "");

			if (!StringUtil.empty(data.thumb)) {
				// 加载图片
				itemHolder.head_img.setVisibility(View.VISIBLE);
				// Uses the logo-type display options and the shared listener built above.
				imageLoader.displayImage(data.thumb, itemHolder.head_img,
						option, animateFirstListener);

			} else {
				// Hidden here; a recycled row shows it again above when it has a thumbnail.
				itemHolder.head_img.setImageResource(R.drawable.logo);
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
