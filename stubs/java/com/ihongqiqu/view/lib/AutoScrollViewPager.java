// Stand-in for the auto-scroll pager library (com.ihongqiqu.view.lib): a ViewPager that moves one page each interval while started.
package com.ihongqiqu.view.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = 1500;
	private boolean started;
	private boolean paused;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (!started || paused)
				return;
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1)
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** This stand-in keeps the pager's own scroll speed. */
	public void setAutoScrollDurationFactor(double factor) {
	}

	public void start() {
		startAutoScroll();
	}

	public void startAutoScroll() {
		started = true;
		schedule();
	}

	public void onResume() {
		paused = false;
		schedule();
	}

	public void onPause() {
		paused = true;
		handler.removeCallbacks(next);
	}

	private void schedule() {
		handler.removeCallbacks(next);
		if (started && !paused)
			handler.postDelayed(next, interval);
	}
}
