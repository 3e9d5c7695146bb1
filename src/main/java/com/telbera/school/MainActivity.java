/*
 * Shows a school's article list in a pull-to-refresh list whose header is an auto-scrolling ad
 * pager, with a left sliding menu and a right popup menu. initUi must run before initData, since
 * initData uses the list and header view that initUi creates. Each request sends schoolidSecond
 * from the launching intent when it is present, and otherwise the stored schoolid. List responses
 * either replace listArt or append to it, as chosen by the replaceList flag that onRefresh and
 * onLoadMore set. Ad responses fill listImg, and setTopView then builds the pager pages, the
 * indicator dots and the title text from them.
 */
package com.telbera.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.ADImageInfoModel;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.MainArtModel;
import com.alletor.app.setting.PhoneActivity;
import com.alletor.app.util.ExitDoubleClick;
import com.alletor.app.util.ImageDisplayOptionFactory;
import com.alletor.app.util.Log;
import com.alletor.app.util.StringUtil;
import com.alletor.app.widget.RightNavPopupMenu;
import com.alletor.app.widget.ToastFactory;
import com.alletor.app.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.view.lib.AutoScrollViewPager;
import com.ihongqiqu.view.lib.AutoScrollViewPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.update.UmengUpdateAgent;
import com.viewpagerindicator.CirclePageIndicator;
import com.telbera.school.adapter.AdCoverAdapter;
import com.telbera.school.adapter.AdvAdapter;
import com.telbera.school.adapter.MainAdapter;
import com.zm.ahedy.AActivity;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen: news list with an auto-scrolling ad header and a sliding menu.
 */
public class MainActivity extends AActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	/**
	 * Auto-scroll interval for the ad pager, applied in onResume only when ads have loaded.
	 */
	public static final int AD_AUTO_PAGE_INTERVAL = 8000;

	public static final String TAG = MainActivity.class.getSimpleName();

	private TextView navTitleTv;
	private ImageButton navRightBtn;
	private ImageButton navLeftBtn;

	public SlidingMenu menu;

	private FragmentManager fragmentManager;
	private HomeMenuFragment homeMenuFragment;
	private AutoScrollViewPager advVP;
	private MainAdapter mAdapter;
	private View topV;
	private View headerView;
	private TextView head_tv;
	private LinearLayout indicator;

	public LinearLayout head_frameLayout;

	public View headView;

	private AdvAdapter advAdapter;
	private AutoScrollViewPagerAdapter autoScrollViewPagerAdapter;

	private RightNavPopupMenu rightNavPopupMenu;
	private XListView mListView;
	private ImageView menubtn;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions option = ImageDisplayOptionFactory
			.getInstance(ImageDisplayOptionFactory.TYPE_LOGO);
	/**
	 * Articles shown by the list; a replacing response swaps in a new list object, so the adapter
	 * is rebuilt each time.
	 */
	public ArrayList<MainArtModel> listArt = new ArrayList<MainArtModel>();
	/**
	 * Ads from the last successful ad response; onResume checks it before auto-scrolling, and the
	 * cover click listener indexes it.
	 */
	public ArrayList<ADImageInfoModel> listImg = new ArrayList<ADImageInfoModel>();
	/**
	 * The same list handed to setTopView; onPageSelected reads page titles from it.
	 */
	private ArrayList<ADImageInfoModel> titleImg;

	private Context context;

	private String userid, schoolid, categoryId;
	/**
	 * Number of real ad pages reported by the adapter; onPageSelected uses it as a modulus to fold
	 * pager positions into range.
	 */
	private int realPageCount;

	/**
	 * Values from the launching intent; when present they take precedence over the stored school
	 * id and name.
	 */
	public String schoolName, schoolidSecond;

	// true: the next list response replaces the list; false: it is appended
	private boolean replaceList = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this must
		// stay before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
	}

	@Override
	public void initUi() {
		UmengUpdateAgent.update(this);
		Intent intent = getIntent();
		// Absent extras give null here; the checks below then fall back to stored values wherever
		// StringUtil.emptyAll reports them empty.
		schoolidSecond = intent.getStringExtra("schoolid");
		schoolName = intent.getStringExtra("schoolname");
		navLeftBtn = (ImageButton) findViewById(R.id.nav_left_btn);
		navRightBtn = (ImageButton) findViewById(R.id.nav_right_btn);
		navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
		// The header is inflated early, but it is only attached to the list in initData.
		headerView = initCurHeadView();

		// Title falls back to the stored school name, and then to a fixed default when none is
		// stored.
		if (StringUtil.emptyAll(schoolName)) {
			navTitleTv
					.setText(BaseApp.mApp.kv.getString("schoolname", "\u5c71\u4e1c\u5927\u5b66"));
		} else {
			navTitleTv.setText(schoolName);
		}
		super.initUi();
		fragmentManager = getSupportFragmentManager();
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);

		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.setShadowDrawable(R.drawable.shadow);
		// Integer division gives the shadow width in pixels and replaces the resource width set
		// above: a 1080-pixel-wide display gives 1, and any display narrower than 1000 pixels
		// gives 0.
		menu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 1000);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu_container);
		homeMenuFragment = new HomeMenuFragment();
		// homeMenuFragment is kept so that onActivityResult can later hand it a new avatar.
		fragmentManager.beginTransaction()
				.replace(R.id.menu_framelayout, homeMenuFragment).commit();

		topV = findViewById(R.id.pa_top_v);
		mListView = (XListView) findViewById(R.id.ahedy_lv);
		// The adapter is not set on the list here; the list gets an adapter only when a replacing
		// response arrives in responseListener.
		mAdapter = new MainAdapter(this, listArt);
		mListView.setXListViewListener(this);
		// Both pull gestures reach this activity through setXListViewListener, as onRefresh and
		// onLoadMore.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
	}

	/**
	 * Hides the ad header.
	 */
	public void inVisibleHead() {
		// The layout is looked up again on each call, and the public field is updated before it is
		// hidden.
		head_frameLayout = (LinearLayout) findViewById(R.id.head_frameLayout);
		head_frameLayout.setVisibility(View.GONE);
	}

	/**
	 * Reads the stored user and school ids before the UI is built.
	 */
	@Override
	public void doBeforeSetUI() {
		super.doBeforeSetUI();
		// Both default to empty strings and are sent in requests; schoolid is used only when the
		// intent gave no schoolidSecond.
		userid = BaseApp.mApp.kv.getString("userid", "");
		schoolid = BaseApp.mApp.kv.getString("schoolid", "");
	}

	@Override
	public void initData() {
		super.initData();
		// page is still 1 from its initializer, and replaceList is true, so the first response
		// replaces the list.
		loadData(page, true);
		getTopAdvData();
		mListView.addHeaderView(headerView);
	}

	@Override
	public void initListener() {
		super.initListener();
		navRightBtn.setOnClickListener(this);
		navLeftBtn.setOnClickListener(this);
		// list positions are offset by two header rows
		mListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						// Builds the same detail request as a normal click: cur_url appends
						// "/app/1" to the article url, so "…/a/5" becomes "…/a/5/app/1", while
						// share_url keeps the plain url.
						Intent intent = new Intent();

						intent.putExtra(
								"cur_url",
								listArt.get(position - 2).url + "/app/" + "1");
						intent.putExtra("share_url", listArt.get(position - 2).url);
						intent.putExtra("title", listArt.get(position - 2).title);
						intent.putExtra("image", listArt.get(position - 2).image);
						intent.putExtra("articleid",
								listArt.get(position - 2).articleid);
						intent.putExtra("iscollection",
								listArt.get(position - 2).iscollection);
						intent.setClass(MainActivity.this,
								NewsDetailActivity.class);
						MainActivity.this.startActivity(intent);
						// Returning true consumes the long click, so the regular item click does not
						// start the detail page a second time.
						return true;
					}
				});
		// With the two header rows, list position 2 maps to listArt index 0.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();

				intent.putExtra("cur_url", listArt.get(position - 2).url + "/app/"
						+ "1");
				intent.putExtra("share_url", listArt.get(position - 2).url);
				intent.putExtra("title", listArt.get(position - 2).title);
				intent.putExtra("image", listArt.get(position - 2).image);
				intent.putExtra("articleid",
						listArt.get(position - 2).articleid);
				intent.putExtra("iscollection",
						listArt.get(position - 2).iscollection);

				intent.setClass(MainActivity.this, NewsDetailActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * Shows the popup menu of the right navigation button.
	 */
	protected void rightBtnClick() {
		// The popup and its listener are created on the first click only and reused afterwards.
		if (rightNavPopupMenu == null) {
			rightNavPopupMenu = new RightNavPopupMenu(this, topV,
					getResources().getStringArray(R.array.question_nav_title));
			rightNavPopupMenu
					.setOnPopupItemClickListener(new RightNavPopupMenu.OnPopupItemClickListener() {
						@Override
						public void onItemClick(int position) {
							Log.i(TAG, "onItemClick:" + position);
							// Positions follow the order of the question_nav_title entries: 0
							// opens the syllabus, 1 requests the calendar, 2 opens phone settings,
							// and other positions only dismiss.
							switch (position) {
							case 0:
								Intent intent = new Intent();
								intent.setClass(MainActivity.this,
										SyllabusActivity.class);
								startActivity(intent);
								break;
							case 1:
								getCalendar();
								break;
							case 2:
								Intent intent2 = new Intent();
								intent2.setClass(MainActivity.this,
										PhoneActivity.class);
								startActivity(intent2);
								break;
							default:
								break;
							}
							// The popup is dismissed after every item, including unmatched ones.
							if (rightNavPopupMenu != null)
								rightNavPopupMenu.dismiss();
						}
					});

		}
		rightNavPopupMenu.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Auto-scroll restarts only once the ad list holds at least one entry.
		if (advVP != null && listImg != null && listImg.size() > 0) {
			advVP.setInterval(AD_AUTO_PAGE_INTERVAL);
			advVP.startAutoScroll();
		}
		advVP.onResume();
	}

	/**
	 * Fills the ad pager and its indicators.
	 * 
	 * @param pic
	 */
	protected void setTopView(ArrayList<ADImageInfoModel> pic) {
		titleImg = pic;
		addIndicators(pic);
		// Pages come from addView, whose output depends on the adViewCount field rather than only
		// on pic.
		autoScrollViewPagerAdapter = new AutoScrollViewPagerAdapter(this) {
			@Override
			public List<View> buildViews() {
				return addView(pic);
			}
		};
		// Read after the adapter is built; the page-change listener needs this count to map
		// positions back to ads.
		realPageCount = autoScrollViewPagerAdapter.getRealPageCount();
		advVP.setAdapter(autoScrollViewPagerAdapter);
		// This 2000 ms interval applies until onResume sets AD_AUTO_PAGE_INTERVAL (8000 ms) once
		// ads are loaded.
		advVP.setInterval(2000);
		advVP.setOnPageChangeListener(new MyOnPageChangeListener());
		// Factor passed to the pager to stretch the auto-scroll page animation.
		advVP.setAutoScrollDurationFactor(10);
		advVP.start();
	}

	/**
	 * Requests the ad images for the header.
	 */
	public void getTopAdvData() {
		HashMap<String, String> params = AHttpParams.getInstance();
		if (StringUtil.emptyAll(schoolidSecond)) {
			params.put("schoolid", String.valueOf(schoolid));
		} else {
			params.put("schoolid",
					String.valueOf(schoolidSecond));
		}
		Log.d(TAG, " params is :" + params.toString());
		GsonRequest<JsonHolder<ArrayList<ADImageInfoModel>>> request = new GsonRequest<JsonHolder<ArrayList<ADImageInfoModel>>>(
				Request.Method.POST, "http://news.example/mobile.php//Index/NewsList",
				new TypeToken<JsonHolder<ArrayList<ADImageInfoModel>>>() {
				}, new Response.Listener<JsonHolder<ArrayList<ADImageInfoModel>>>() {
					@Override
					public void onResponse(JsonHolder<ArrayList<ADImageInfoModel>> response) {
						Log.d(TAG, " http response :" + response);
						// State 101 marks success; any other state or a network error leaves the
						// header without pages, and the error listener does nothing.
						if (response != null && response.state == 101) {
							listImg = response.data;
							setTopView(listImg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}, params);
		// Caching is off, so each call fetches the ads again.
		request.setShouldCache(false);
		AHttp.getRequestQueue().add(request);
	}

	/**
	 * Inflates the ad header view of the list.
	 */
	protected View initCurHeadView() {
		// Inflated without a parent, because the list adds it later through addHeaderView.
		headView = getLayoutInflater().inflate(R.layout.main_ad_head_v, null);
		advVP = (AutoScrollViewPager) headView.findViewById(R.id.adv_vp);
		indicator = (LinearLayout) headView.findViewById(R.id.pic_indicator_v);
		head_tv = (TextView) headView.findViewById(R.id.head_tv);
		return headView;
	}

	/**
	 * Requests one page of the article list.
	 */
	protected void loadData(int pageNum, boolean loadMore) {
		// loaderMore is recorded here but list replace or append is decided by replaceList.
		loaderMore = loadMore;
		Log.e(TAG, "\u5f53\u524d\u9875\u7801\uff1a" + pageNum);
		HashMap<String, String> params = AHttpParams.getInstance();
		if (StringUtil.emptyAll(schoolidSecond)) {
			params.put("schoolid", String.valueOf(schoolid));
		} else {
			params.put("schoolid",
					String.valueOf(schoolidSecond));
		}
		params.put("page", String.valueOf(pageNum));
		// Each page asks for 15 articles.
		params.put("pagesize", "15");
		params.put("userid", String.valueOf(userid));
		// The category is sent only after showCategory has set one, and from then on it goes with
		// every later list load.
		if (!StringUtil.emptyAll(categoryId)) {
			params.put("catgoryid", String.valueOf(categoryId));
		}
		getDataResponse = new GsonRequest<JsonHolder<ArrayList<MainArtModel>>>(
				Request.Method.POST, "http://news.example/mobile.php//Index/ArticleList",
				new TypeToken<JsonHolder<ArrayList<MainArtModel>>>() {
				}, responseListener(), errorListener, params);
		// Tag 1002 lets this request be cancelled through the queue's cancel-by-tag.
		getDataResponse.setTag(1002);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}

	/**
	 * Handles the article list response.
	 * 
	 * @return
	 */
	private Response.Listener<JsonHolder<ArrayList<MainArtModel>>> responseListener() {
		return new Response.Listener<JsonHolder<ArrayList<MainArtModel>>>() {
			@Override
			public void onResponse(JsonHolder<ArrayList<MainArtModel>> response) {
				// Responses with empty data change neither the list nor page, but stopLoad below
				// still ends the pull indicators.
				if (response != null && response.state == 101
						&& response.data.size() != 0) // 101 marks success
				{
					if (replaceList) {
						if (listArt.size() > 0)
							listArt.clear();
						// The old list is cleared first, then replaced by the response list, so a
						// new adapter is bound to it.
						listArt = response.data;
						mAdapter = new MainAdapter(MainActivity.this, listArt);
						mListView.setAdapter(mAdapter);
					} else {
						listArt.addAll(response.data);
						// page advances only for an appended page: with page 1 shown, load-more
						// asks for page 2, and success sets page to 2.
						page++;
					}
					mAdapter.notifyDataSetChanged();
				}
				// Runs for every response that reaches this listener, whether the state was 101 or
				// not.
				stopLoad();
			}

		};

	}

	/**
	 * Requests the school calendar url and opens it.
	 */
	private void getCalendar() {
		HashMap<String, String> params = AHttpParams.getInstance();
		if (StringUtil.emptyAll(schoolidSecond)) {
			params.put("schoolid", String.valueOf(schoolid));
		} else {
			params.put("schoolid",
					String.valueOf(schoolidSecond));
		}
		Log.d(TAG, " params is :" + params.toString());
		GsonRequest<JsonHolder<String>> request = new GsonRequest<JsonHolder<String>>(
				Request.Method.POST, "http://news.example/mobile.php//Index/Calendar",
				new TypeToken<JsonHolder<String>>() {
				}, new Response.Listener<JsonHolder<String>>() {
					@Override
					public void onResponse(JsonHolder<String> response) {
						Log.d(TAG, " http response :" + response);
						// On success the data is the calendar url, which is passed on as cur_url.
						if (response != null && response.state == 101) {
							String mUrl = response.data;
							Intent intent = new Intent();
							intent.putExtra("cur_url", mUrl);
							intent.setClass(MainActivity.this,
									SchoolCalendarActivity.class);
							startActivity(intent);
						} else {
							// Reached when the state is not 101 or the answer is empty.
							ToastFactory.toast(MainActivity.this,
									response != null ? response.msg : "链接错误！", "failed");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastFactory.toast(MainActivity.this, "链接错误！", "error");
					}
				}, params);
		request.setShouldCache(false);
		AHttp.getRequestQueue().add(request);
	}

	/**
	 * Switches the list to the given category and reloads it.
	 * 
	 * @param categoryId
	 */
	public void showCategory(String categoryId) {
		// The category stays set for every later list load.
		this.categoryId = categoryId;
		if (mAdapter != null)
			mAdapter.removeData();
		// onRefresh resets to page 1 in replace mode, so the new category's first page replaces
		// the list.
		onRefresh();
	}

	/**
	 * Public entry point that triggers the same reload as a pull-to-refresh.
	 */
	public void SetOnRefresh() {
		onRefresh();
	}

	/**
	 * Restores the title from schoolName or the stored name, then reloads the first page.
	 */
	public void getHome() {
		if (StringUtil.emptyAll(schoolName)) {
			navTitleTv
					.setText(BaseApp.mApp.kv.getString("schoolname", "\u5927\u5b66"));
		} else {
			navTitleTv.setText(schoolName);
		}
		onRefresh();
	}

	/**
	 * Opens the menu when closed and closes it when open.
	 */
	public void backView() {
		menu.toggle();
	}

	/**
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			menu.toggle();
			break;
		case R.id.nav_right_btn:
			rightBtnClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Back needs a double press to exit.
	 * 
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on ACTION_DOWN is consumed here and handled by ExitDoubleClick with a 2500 ms
		// window.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				final int duration = 2500;
				ExitDoubleClick.getInstance(this).doDoubleClick(duration, null);
				ret = true;
				break;
			}
		// A back event with any other action has no break above, so it falls through to here and
		// goes to the superclass.
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;

	}

	/**
	 * Passes a new avatar image on to the menu fragment.
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 11 carries a bitmap under "bitmap" and a file path under "imgFile"; the
		// fragment is updated only when the bitmap is present.
		if (resultCode == 11) {
			Bitmap bitmap = (Bitmap) data.getParcelableExtra("bitmap");
			String imgFilePath = data.getStringExtra("imgFile");
			if (bitmap != null) {
				homeMenuFragment.changeBitmap(bitmap, imgFilePath);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resetting page and replaceList before loading makes the response replace the whole list
		// from page 1.
		page = 1;
		replaceList = true;
		onLoad();
		loadData(page, true);
	}

	@Override
	public void onLoadMore() {
		replaceList = false;
		// The next page is asked for; page advances only once it has come, so a failed load-more
		// asks for the same page next time.
		mListView.setPullLoadEnable(true);
		loadData(page + 1, false);
	}

	/**
	 * Re-enables load-more and sets the refresh-time label to a fixed text.
	 */
	private void onLoad() {
		mListView.setPullLoadEnable(true);
		mListView.setRefreshTime("\u521a\u521a");
	}

	/**
	 * Stops both the load-more and refresh indicators, whichever one was running.
	 */
	private void stopLoad() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
	}

	/**
	 * Set by loadData; the replace-or-append choice comes from replaceList instead.
	 */
	private boolean loaderMore = true;
	/**
	 * Last page merged into the list; starts at 1 and is reset by onRefresh.
	 */
	private int page = 1;

	private int adViewCount = 0;
	/**
	 * Starts at 100 and changes only through onViewpagePositionChangeListener.
	 */
	private int curPosition = 100;

	/**
	 * Builds one image view per ad.
	 * 
	 * @param pic
	 * @return
	 */
	private List<View> addView(final ArrayList<ADImageInfoModel> pic) {
		List<View> list = new ArrayList<View>();
		// The counter adViewCount is a field that is never reset, so views are built only for ads past those
		// already built; a second call with the same list returns an empty list.
		while (adViewCount < pic.size()) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			ImageView view = new ImageView(this);
			view.setLayoutParams(params);
			// FIT_XY stretches each ad image to fill the page.
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// Image is loaded by the shared ImageLoader with the logo display options.
			imageLoader.displayImage(pic.get(adViewCount).image, view, option);
			// The tag records the ad index at build time, since adViewCount keeps changing after the
			// listener is created.
			view.setTag(adViewCount);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) view.getTag();
					Intent intent = new Intent();
					intent.putExtra("cur_url", pic.get(index).url);
					intent.putExtra("title", pic.get(index).title);
					intent.putExtra("image", pic.get(index).image);
					intent.putExtra("articleid", pic.get(index).newsid);
					// Concatenating "" turns a null url into the text "null" instead of passing
					// null.
					intent.putExtra("share_url", pic.get(index).url + "");
					intent.setClass(MainActivity.this, NewsDetailActivity.class);
					startActivity(intent);
				}
			});
			list.add(view);
			adViewCount++;
		}
		return list;
	}

	/**
	 * Opens an ad from listImg by position; negative positions are ignored, and the title is a
	 * fixed text.
	 */
	private AdCoverAdapter.OnViewpageItemClickListener onViewpageItemClickListener = new AdCoverAdapter.OnViewpageItemClickListener() {

		@Override
		public void onClick(View view, int position) {
			if (position >= 0) {
				Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
				intent.putExtra("cur_url", listImg.get(position).url + "");
				intent.putExtra("share_url", listImg.get(position).url + "");
				intent.putExtra("image", listImg.get(position).image);
				intent.putExtra("title", "\u8be6\u60c5");
				startActivity(intent);
			}
		}
	};

	/**
	 * Records the indicator position when it falls inside the ad list.
	 */
	private CirclePageIndicator.OnViewpagePositionChangeListener onViewpagePositionChangeListener = new CirclePageIndicator.OnViewpagePositionChangeListener() {

		@Override
		public void onChange(int position) {
			Log.e(TAG, "----------------1111---------------");
			// Only positions inside the ad list update curPosition, which starts at 100.
			if (position < listImg.size()) {
				curPosition = position;
			}
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Folds the pager position into the real range: with 3 ads, position 7 gives 1.
			position = position % realPageCount;
			Log.d("test", "" + indicator.getChildAt(position));
			// All dots are reset first, so only the selected dot stays highlighted.
			for (int i = 0; i < indicator.getChildCount(); i++) {
				indicator.getChildAt(i).setBackgroundResource(
						R.drawable.banner_pagecontrol_normal);
			}
			// The title comes from titleImg at the folded index, matching the dot.
			head_tv.setText(titleImg.get(position).title);
			indicator.getChildAt(position).setBackgroundResource(
					R.drawable.banner_pagecontrol_selected);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	}

	/**
	 * Adds one 16×16-pixel dot with 6-pixel margins per ad; the first dot starts selected to match
	 * the first ad.
	 */
	private void addIndicators(ArrayList<ADImageInfoModel> pic) {
		for (int i = 0; i < pic.size(); i++) {
			View v = new View(MainActivity.this);
			v.setBackgroundResource(R.drawable.banner_pagecontrol_normal);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					16, 16);
			layoutParams.setMargins(6, 6, 6, 6);
			if (i == 0) {
				v.setBackgroundResource(R.drawable.banner_pagecontrol_selected);
			}
			indicator.addView(v, layoutParams);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Counterpart of advVP.onResume in onResume.
		advVP.onPause();

	}
}
