// Stand-in for the ViewPagerIndicator library (com.viewpagerindicator): only the position listener the app declares.
package com.viewpagerindicator;

public class CirclePageIndicator {
	public interface OnViewpagePositionChangeListener {
		void onChange(int position);
	}
}
