/*
 * Subclasses the library's auto-scrolling pager without changes and offers only the two-argument
 * constructor used when inflating from XML.
 */
package com.alletor.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager
 */
public class AutoScrollViewPager extends com.ihongqiqu.view.lib.AutoScrollViewPager {

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
