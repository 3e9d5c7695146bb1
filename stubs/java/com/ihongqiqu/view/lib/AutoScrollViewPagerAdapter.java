// Stand-in for the auto-scroll pager library's adapter (com.ihongqiqu.view.lib): pages endlessly through the views its subclass builds.
package com.ihongqiqu.view.lib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AutoScrollViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	// The page each view is shown on now, so a view handed to a new page is not taken away by the old one.
	private final Map<View, Integer> pageOf = new HashMap<View, Integer>();

	public AutoScrollViewPagerAdapter(Context context) {
	}

	public abstract List<View> buildViews();

	private List<View> views() {
		if (views == null) {
			views = buildViews();
			if (views == null)
				views = new ArrayList<View>();
		}
		return views;
	}

	public int getRealPageCount() {
		return views().size();
	}

	/** Endless from three views on; fewer views could not fill the pages on both sides, so they are paged as they are. */
	@Override
	public int getCount() {
		int n = getRealPageCount();
		return n < 3 ? n : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views().get(position % getRealPageCount());
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		container.addView(view);
		pageOf.put(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Integer page = pageOf.get(object);
		if (page != null && page == position) {
			container.removeView((View) object);
			pageOf.remove(object);
		}
	}
}
