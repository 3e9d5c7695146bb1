/*
 * Drives the home-page ad carousel: it supplies one ImageView per ad to an AutoScrollViewPager and
 * sizes the pager from the screen width. The constructor preloads every image; once all have
 * loaded it calls the pager's own startAutoScroll. The adapter also runs its own timer: a worker
 * thread sleeps in 100 ms steps and, after PERIOD, advances position and posts TO_SCROLL. The
 * handler then moves the pager and starts the next cycle. Pressing the pager stops the cycle, and
 * lifting the finger restarts it once every image has loaded.
 */
package com.telbera.school.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alletor.app.model.ADImageInfoModel;
import com.alletor.app.util.ScreenUtil;
import com.alletor.app.widget.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.telbera.school.R;

import java.util.ArrayList;

//首页广告图适配
public class AdvAdapter extends PagerAdapter {

	private ArrayList<ADImageInfoModel> imgList;
	private Context mContext;
	private AutoScrollViewPager advVP;
	private ImageView[] mImageViews;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 已加载完成的图片数
	private int loadedCount = 0;
	public static final int TO_SCROLL = 101;
	public static final int PERIOD = 4000;//滑动间隔
	/**
	 * Created without an explicit looper, so it is bound to the constructing thread; the worker
	 * only posts messages and never touches the pager.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TO_SCROLL:
				// Scrolling ends once the pager has left its window, when its screen is destroyed.
				if (advVP.getWindowToken() == null)
					break;
				// position was already advanced by the worker; animating to it then triggers
				// onPageSelected, which stores the same value again.
				advVP.setCurrentItem(position, true);
				startAutoScroll();
				break;
			}
		}
	};
	/**
	 * Shared by the page listener, the worker thread and the handler; only the latest worker runs.
	 */
	private volatile int position;// 页码
	private volatile boolean isAuto;
	private volatile Thread worker;

	public AdvAdapter(Context context, AutoScrollViewPager vp,
			ArrayList<ADImageInfoModel> pic) {
		mContext = context;
		advVP = vp;
		imgList = pic;
		ViewGroup.LayoutParams layoutParams = advVP.getLayoutParams();
		// Example: on a 1080 px wide screen the pager is made 675 px tall.
		layoutParams.height = (int) (ScreenUtil.getScreenWidth(context) * (0.625));// 高度为屏幕的5/8
		initData();
		initListener();
	}

	private void initListener() {
		advVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the timer in step with manual swipes, so the next automatic step continues
				// from the page the user left.
				AdvAdapter.this.position = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		advVP.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					scrollControl(false);
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					scrollControl(true);
				}

				// Returning false leaves the event to the pager, so swiping still works.
				return false;
			}
		});
	}

	// 触摸时暂停自动滚动，松开后在图片全部加载完成的情况下恢复
	private void scrollControl(boolean resume) {

		// With fewer than two ads there is nothing to rotate, so touches neither stop nor start
		// the timer.
		if (imgList.size() >= 2) {
			if (resume) {
				if (loadedCount == imgList.size()) {
					startAutoScroll();
				}
			} else {
				// Clearing the flag makes the running worker leave its loop before PERIOD is
				// reached, so it posts no scroll.
				isAuto = false;
			}
		}
	}

	private void initData() {
		mImageViews = new ImageView[imgList.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageView = new ImageView(mContext);
			mImageViews[i] = imageView;
			imageView.setImageResource(R.color.v3_main_bg);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		for (int i = 0; i < imgList.size(); i++) {

			String imgUri = imgList.get(i).image;

			imageLoader.loadImage(imgUri, new SimpleImageLoadingListener() {
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					// Counted on success only, so one failed load keeps loadedCount below the list
					// size and the resume check in scrollControl never passes.
					loadedCount++;
					// 当所有的图片都加载完成时，启动自动滚动
					if (loadedCount == imgList.size() && !advVP.isFocused()) {
						advVP.startAutoScroll();
					}
				}
			});
		}
	}
	
	/**
	 * Each call installs a new worker. An older thread checks worker == this after every sleep and
	 * stops without posting, so only the newest thread can advance the page.
	 */
	private void startAutoScroll(){
		if (imgList.size() >= 2) {
			isAuto = true;
			Thread thread = new Thread() {
				@Override
				public void run() {
					// Counts sleep steps: 40 steps of 100 ms reach PERIOD, and then the loop ends
					// by clearing isAuto.
					int time = 0;
					while (isAuto && worker == this) {
						try {
							sleep(100);
							time += 100;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (time >= PERIOD)
							isAuto = false;
					}
					// Getting here with time below PERIOD means a touch stopped the cycle or a
					// newer worker replaced this one, so nothing is sent.
					if(time >= PERIOD && worker == this){
						// Wraps to the first page after the last: with 3 ads, position 2 becomes
						// 0.
						if (position < imgList.size() - 1) {
							position++;
						} else {
							position = 0;
						}
						mHandler.sendEmptyMessage(TO_SCROLL);
					}
				}
			};
			worker = thread;
			thread.start();
		}
	}

	@Override
	public int getCount() {
		return mImageViews.length;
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
		String imgUri = imgList.get(position).image;
		imageLoader.displayImage(imgUri, mImageViews[position]);

		((ViewPager) container).addView(mImageViews[position], 0);
		
		final int curImagePosition = position;
		mImageViews[position].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				if(onViewpageItemClickListener != null)
					onViewpageItemClickListener.onClick(v, curImagePosition);
			}
		});
		
		return mImageViews[position];
	}
	
	private AdCoverAdapter.OnViewpageItemClickListener onViewpageItemClickListener;
	public void setItemClick(AdCoverAdapter.OnViewpageItemClickListener onViewpageItemClickListener) {
		this.onViewpageItemClickListener = onViewpageItemClickListener;
	}
}
