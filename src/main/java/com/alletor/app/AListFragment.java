/*
 * Fragment version of the paged list with pull-to-refresh. A subclass calls initUi with its
 * inflated root view, which finds the SwipeRefreshLayout and PageListView and runs configListView.
 * initListView then wires the adapter, header, paging and refresh listeners, requests page 1 and
 * finally calls initListener. mPage is reset to 1 on refresh and reused unchanged on load-next, so
 * the subclass's loadData must advance it.
 */
package com.alletor.app;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;

import com.alletor.app.widget.LoadingFooter;
import com.alletor.app.widget.PageListView;
import com.telbera.school.R;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;
import com.zm.ahedy.util.ListViewUtils;

public class AListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	protected SwipeRefreshLayout mSwipeLayout;
	protected PageListView mListView;
	protected BaseAdapter mAdapter;
	/**
	 * Held for subclasses; nothing in this class reads it.
	 */
	public GsonRequest<?> getDataResponse;// 分页的加载Response
	protected int mPage = 1;
	public static final int PAGE_SIZE = 15;
	protected int PRE_AUTO_LOAD_NUM = 0;// 预加载倒数第几个加载下一页 0 时为全部加载完在加载下一页

	public com.zm.ahedy.http.Response.ErrorListener errorListener = new com.zm.ahedy.http.Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			mSwipeLayout.setRefreshing(false);
			// AListActivity sets TheEnd on error, but this resets the footer to Idle; all three
			// fields must already have been set by initUi.
			mListView.setState(LoadingFooter.State.Idle);
			mAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * 初始化
	 * 
	 * @param view
	 */
	public void initUi(View view) {
		// Views are looked up in the given root, so initUi must be called with the fragment's
		// inflated layout.
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.ahedy_srl);
		mListView = (PageListView) view.findViewById(R.id.ahedy_lv);
		configListView();
		initListView();
	}
	/**
	 * 子类重写此方法对ListView进行额外配置
	 */
	public void configListView() {
	}

	public void initListView() {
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
		mSwipeLayout.setOnRefreshListener(AListFragment.this);
		mSwipeLayout.setColorScheme(R.color.ahedy_pcolor_one, R.color.ahedy_pcolor_two, R.color.ahedy_pcolor_three,
				R.color.ahedy_pcolor_foure);
		// initListener runs after the first load has been requested, so listeners it installs are
		// not yet in place when loadData is first called.
		loadFirst();
		initListener();
	}
	
	public void initListener(){
		
	}

	/**
	 * 设置当前的adapter
	 */
	protected void setCurAdapter() {
	}

	/**
	 * 设置预加载的条目位置，默认为0
	 */
	protected void setPreLoadNum() {

	}

	/**
	 * 初始化header 视图 ,必须在setCurAdapter之后
	 * 
	 * @return
	 */
	protected View initCurHeadView() {
		// getActivity() must be non-null here, so this runs only while the fragment is attached.
		return new View(getActivity());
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
	 * 子类重写此方法实现数据的加载
	 */
	protected void loadData(int next) {

	}

	/**
	 * 使ListView顶层第一个及最新的数据可见并重新家在
	 */
	public void loadFirstAndScrollToTop() {
		ListViewUtils.smoothScrollListViewToTop(mListView);
		loadFirst();
	}
}
