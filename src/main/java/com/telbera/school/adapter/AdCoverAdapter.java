/*
 * Feeds a ViewPager with one ImageView per ad entry. The views are built once in the constructor,
 * and each page's url is loaded into its view when the pager asks for that page. Clicks on a page
 * are passed to the listener set through setItemClick, along with the page index.
 */
package com.telbera.school.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alletor.app.model.ADImageInfoModel;
import com.alletor.app.util.ImageAnimateDisplayFactory;
import com.alletor.app.util.ImageDisplayOptionFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telbera.school.R;

import java.util.ArrayList;

public class AdCoverAdapter extends PagerAdapter {

	private ArrayList<ADImageInfoModel> imageList;
	private Context context;
	/**
	 * One view per page, indexed by position; instantiateItem and destroyItem add and remove these
	 * same instances instead of creating new ones.
	 */
	private ImageView[] mImageViews;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = ImageDisplayOptionFactory.getInstance(ImageDisplayOptionFactory.TYPE_SPLASH_AD);
	private ImageLoadingListener animateFirstListener = ImageAnimateDisplayFactory.getInstance(ImageAnimateDisplayFactory.TYPE_FADE_IN_FIRST);
	private OnViewpageItemClickListener onViewpageItemClickListener;
	public AdCoverAdapter(Context context, ArrayList<ADImageInfoModel> list) {
		this.imageList = list;
		this.context = context;
		initItemView();
	}

	@Override
	public int getCount() {
		// The list size is read on every call, while mImageViews was sized from it once in
		// initItemView.
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mImageViews[position]);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		String imgUri = imageList.get(position).url;
		
		// The loader fills the view asynchronously with the splash-ad options and the shared
		// listener; until then the view shows the background colour set in initItemView.
		imageLoader.displayImage(imgUri, mImageViews[position], options, animateFirstListener);
		
		((ViewPager) container).addView(mImageViews[position], 0);
		
		final int curImagePosition = position;
		// Re-attached each time the page is instantiated. It reads the listener field at click
		// time, so a listener registered later still gets clicks.
		mImageViews[position].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				if(onViewpageItemClickListener != null)
					onViewpageItemClickListener.onClick(v, curImagePosition);
			}
		});
		
		return mImageViews[position];
	}

	private void initItemView() {
		mImageViews = new ImageView[imageList.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(context);
			mImageViews[i] = imageView;
			// The colour is a placeholder until the loaded image replaces it; FIT_XY stretches the
			// image to fill the page without keeping its aspect ratio.
			imageView.setImageResource(R.color.v3_main_bg);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
	
	/**
	 * 
	 * setItemClick 为viewpage item设置单击事件
	 * 
	 */
	public void setItemClick(OnViewpageItemClickListener listener)
	{
		this.onViewpageItemClickListener = listener;
	}

	public interface OnViewpageItemClickListener {
		/**
		 * 
		 * onClick 自定义item单击事件处理
		 *
		 */
		public void onClick(View view, int position);
	}
}
