/*
 * A ListView with pull-to-refresh at the top and load-more at the bottom. onTouchEvent grows the
 * header content's layout height with the drag. Releasing past mHeaderHeight sets mPullRefreshing
 * and calls onRefresh, and the header holds that height until stopRefresh collapses it.
 * startLoadMore runs when the footer is tapped or the user scrolls to the end. Its checks of
 * mEnablePullLoad and mPullLoading mean onLoadMore fires once until stopLoadMore. The footer is
 * added on the first setAdapter and stays hidden until setPullLoadEnable(true).
 */
package com.alletor.app.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。构造时加入一个头部（刷新提示），setAdapter 时加入底部（加载更多）。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * For example, 90 px of finger movement adds 50 px of header.
	 */
	private final static float OFFSET_RATIO = 1.8f; // 下拉距离与头部增高的比例

	private IXListViewListener mListViewListener;
	/**
	 * -1 means no drag is in progress. The next touch event records a fresh starting point.
	 */
	private float mLastY = -1;
	private int mScrollState = SCROLL_STATE_IDLE;

	// 头部
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderHeight; // 超过此高度松开即刷新
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		super.setOnScrollListener(this);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		// Six times 10 dp, so density 3.0 gives 180 px.
		mHeaderHeight = pad * 6;

		// 头部内容的高度随下拉改变，外层包一层使ListView按内容高度测量
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextSize(12);
		mHeaderTime.setPadding(0, 0, 0, pad);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		LinearLayout header = new LinearLayout(context);
		// The height starts at 0, so the header stays collapsed until dragged.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		mFooterView = new LinearLayout(context);
		mFooterHint = new TextView(context);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setPadding(pad, pad, pad, pad);
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Starting disabled hides the hint and makes footer taps and scroll triggers do nothing.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// The footer is added before super.setAdapter, so the base class includes it when it
			// takes the adapter.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Disabling collapses a header that was partly pulled or showing a refresh.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// 加载中再次启用时保持加载状态，直到 stopLoadMore
		if (!enable) {
			mPullLoading = false;
		}
		if (!mPullLoading) {
			mFooterHint.setText("查看更多");
		}
		// Only the hint is hidden; the footer row itself stays in the list.
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最近更新：" + time);
	}

	public void stopRefresh() {
		// Nothing changes unless a refresh is running, so a call while idle has no effect.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// Returns without loading while load-more is disabled or a load is already running.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Upward drags can push the sum below zero, so the height is clamped at 0.
		lp.height = height < 0 ? 0 : height;
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the starting point when a gesture arrives without a DOWN this view saw.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Resizes the header only when the top row is visible and either the header is already
			// open or the finger moves down. Upward moves then shrink an open header.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// For example, a 90 px downward move with a collapsed header gives a 50 px header.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
				if (!mPullRefreshing) {
					// While refreshing, the hint stays on the refreshing text.
					mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
				}
				// Keeps the list pinned at the top while the header grows.
				setSelection(0);
			}
			break;
		// UP, CANCEL and any other action end the drag and reset mLastY.
		default:
			mLastY = -1;
			if (getHeaderHeight() > 0) {
				// A release past the threshold starts a refresh only when none is running.
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// 刷新中保留头部高度，否则收起
				setHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
			}
			break;
		}
		// The base class still gets every event, so scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 只在用户滚动到最后一项时加载更多
		if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
