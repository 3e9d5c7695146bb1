/*
 * A ListView that adds a LoadingFooter when built and listens to its own scrolling. When the last
 * visible row comes within preNum of the end and the footer is Idle, it sets the footer to Loading
 * and calls onLoadNext. The caller must set the state back to Idle after each page, or to TheEnd
 * when no pages remain, otherwise no further load starts.
 */
package com.alletor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部自动加载下一页的ListView
 */
public class PageListView extends ListView implements AbsListView.OnScrollListener {
	private LoadingFooter mLoadingFooter;
	private OnLoadNextListener mLoadNextListener;
	private int preNum = 0;

	public interface OnLoadNextListener {
		void onLoadNext();
	}

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mLoadingFooter = new LoadingFooter(getContext());
		// The footer is added as not selectable and carries no data.
		addFooterView(mLoadingFooter.getView(), null, false);
		// A later setOnScrollListener call would replace this listener and stop the paging.
		setOnScrollListener(this);
	}

	public void setLoadNextListener(OnLoadNextListener listener) {
		mLoadNextListener = listener;
	}

	/**
	 * 倒数第几个条目时加载下一页
	 */
	public void setPreNum(int preNum) {
		this.preNum = preNum;
	}

	public void setState(LoadingFooter.State state) {
		mLoadingFooter.setState(state);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Requiring Idle stops repeated onScroll calls from asking for the same page twice.
		if (mLoadNextListener == null || mLoadingFooter.getState() != LoadingFooter.State.Idle) {
			return;
		}
		// 没有数据条目时不加载下一页
		if (totalItemCount <= getHeaderViewsCount() + getFooterViewsCount()) {
			return;
		}
		// Example: 20 rows plus the footer make 21 items, and with preNum 3, loading starts once
		// first + visible reaches 18.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - preNum) {
			setState(LoadingFooter.State.Loading);
			mLoadNextListener.onLoadNext();
		}
	}
}
