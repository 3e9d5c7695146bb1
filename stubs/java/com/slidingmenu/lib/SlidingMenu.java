// Stand-in for the SlidingMenu UI library (com.slidingmenu.lib): a menu behind the activity's content, opened by sliding the content aside.
package com.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private View content;
	private int behindOffset;
	private boolean open;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		behind.setVisibility(View.INVISIBLE);
		// The menu comes first, so a search by id finds the menu's views before the content's.
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only the left menu is offered by this stand-in. */
	public void setMode(int mode) {
	}

	/** This stand-in opens and closes by toggle() only, not by touch. */
	public void setTouchModeAbove(int mode) {
	}

	/** This stand-in draws no shadow. */
	public void setShadowWidthRes(int resId) {
	}

	public void setShadowWidth(int pixels) {
	}

	public void setShadowDrawable(int resId) {
	}

	/** This stand-in does not fade the menu. */
	public void setFadeDegree(float degree) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		LayoutParams lp = (LayoutParams) behind.getLayoutParams();
		lp.rightMargin = behindOffset;
		behind.setLayoutParams(lp);
	}

	/** Moves the activity's content view into this container, in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentParent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
	}

	/** Opens the menu (the content slides right, the behind offset of it stays in view) or closes it. */
	public void toggle() {
		// Jumps open or shut at once; the library's toggle animates the slide.
		open = !open;
		behind.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		if (content != null)
			content.setTranslationX(open ? width - behindOffset : 0);
	}
}
