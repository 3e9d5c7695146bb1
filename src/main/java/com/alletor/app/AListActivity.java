/*
 * Base activity for a paged list with pull-to-refresh. initUi finds the SwipeRefreshLayout and
 * PageListView and lets subclasses configure them. It then wires the adapter, header, next-page
 * listener and refresh listener before loading page 1. A pull-to-refresh and loadFirst both reset
 * mPage to 1, while the list's load-next callback reloads with the current mPage, so a subclass's
 * loadData must advance mPage after a page arrives.
 */
package com.alletor.app;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;

import com.alletor.app.util.Log;
import com.alletor.app.widget.LoadingFooter;
import com.alletor.app.widget.PageListView;
import com.telbera.school.R;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.util.ListViewUtils;

public class AListActivity extends MyActivity implements SwipeRefreshLayout.OnRefreshListener {

	public static final String TAG = "AListActivity";
	protected SwipeRefreshLayout mSwipeLayout;
	public PageListView mListView;
	/**
	 * 1-based page number; nothing in this class increments it.
	 */
	protected int mPage = 1;
	public BaseAdapter mAdapter;

	protected static final int PAGE_SIZE = 15;
	/**
	 * Passed to PageListView.setPreNum; subclasses change it in setPreLoadNum, which runs before
	 * that call.
	 */
	protected int PRE_AUTO_LOAD_NUM = 0;// 预加载倒数第几个加载下一页 0 时为全部加载完在加载下一页

	public Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Log.i(TAG, "------errorListener-------");
			// Requires initUi to have run, since all three fields used here are set there.
			mSwipeLayout.setRefreshing(false);
			mListView.setState(LoadingFooter.State.TheEnd);
			mAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initUi() {
		super.initUi();
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.ahedy_srl);
		mListView = (PageListView) findViewById(R.id.ahedy_lv);
		configListView();
		initListView();
	}

	/**
	 * 备注：必须在inituI之后执行 在此方法可以做一些初始化的工作，如：设置各种监听器等
	 */
	public void configListView() {
	}
	public void initListView(){
		// setCurAdapter must assign mAdapter before setAdapter below, and the header is added
		// before the adapter is attached.
		setCurAdapter();
		setPreLoadNum();
		mListView.addHeaderView(initCurHeadView());
		mListView.setAdapter(mAdapter);
		mListView.setLoadNextListener(new PageListView.OnLoadNextListener() {
			@Override
			public void onLoadNext() {
				loadNext();
			}
		});
		mListView.setPreNum(PRE_AUTO_LOAD_NUM);
		mSwipeLayout.setOnRefreshListener(AListActivity.this);
		mSwipeLayout.setColorScheme(R.color.ahedy_pcolor_one, R.color.ahedy_pcolor_two, R.color.ahedy_pcolor_three,
				R.color.ahedy_pcolor_foure);
		// The first page is requested here, during initUi.
		loadFirst();
	}
	/**
	 * 设置当前的adapter
	 */
	protected void setCurAdapter() {
	}

	/**
	 * 设置预加载的条目位置，默认为0 必须在setCurAdapter之后 进行设置
	 */
	protected void setPreLoadNum() {

	}

	/**
	 * 初始化header 视图,密须在setCurAdapter之后 进行设置
	 * 
	 * @return
	 */
	protected View initCurHeadView() {
		return new View(this);
	}

	@Override
	public void onRefresh() {
		loadFirst();
	}

	/**
	 * 加载下一页
	 */
	protected void loadNext() {
		loadData(mPage);
	}

	/**
	 * 加载第一页
	 */
	protected void loadFirst() {
		mPage = 1;
		loadData(mPage);
	}

	/**
	 * 子类重写此方法实现 重新加载数据
	 */
	protected void loadData(int next) {

	}

	/**
	 * 使ListView顶层第一个及最新的数据可见并重新加载
	 */
	public void loadFirstAndScrollToTop() {
		ListViewUtils.smoothScrollListViewToTop(mListView);
		loadFirst();
	}

}
