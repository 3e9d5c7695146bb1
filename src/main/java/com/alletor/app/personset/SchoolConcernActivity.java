/*
 * Lets the user pick a school from a grid filled by a server search and, after a confirm dialog,
 * submits it as a profile change through ChangPersonDataUtil. initUi looks up the views, inflates
 * the search header and starts a search with an empty keyword, while initListener attaches the
 * click handlers and adds that header to the grid. searchSchool posts the keyword; a response with
 * state 101 replaces the list and builds a new adapter. Tapping a grid item toggles its check
 * mark, records the item's id and name, and opens the confirm dialog. Touch dispatch hides the
 * soft keyboard when a press lands outside the focused EditText.
 */
package com.alletor.app.personset;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.ConcernSchoolData;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.util.ChangPersonDataUtil;
import com.alletor.app.widget.GridViewWithHeaderAndFooter;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.R;
import com.telbera.school.adapter.SchoolSearchAdapter;
import com.zm.ahedy.AActivity;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolConcernActivity extends AActivity
{
	/**
	 * Read from the key-value store, "" when absent, and forwarded unchanged to changePersonData.
	 */
	private String userid;

	public static String TAG = SchoolConcernActivity.class.getSimpleName();
	private ImageButton navLeftBtn;
	private TextView navRightBtn;
	private TextView navTitleTv;
	private EditText changinfo_edit;// 搜索输入框
	private String schoolId;
	private View viewHeader;// 填充搜索view；
	/**
	 * Mark view of the most recently tapped item, reassigned on every item click and hidden again
	 * in setSaveMyInfo.
	 */
	private ImageView guanzhu_img;
	/**
	 * Holds the last successful search result; grid click positions index into it.
	 */
	private ArrayList<ConcernSchoolData> list;
	private SchoolSearchAdapter schoolSearchAdapter;
	private GridViewWithHeaderAndFooter school_gridview;
	/**
	 * Set only when a mark is shown; nothing in this class reads it.
	 */
	private int currentPosition = 0;
	private GsonRequest<JsonHolder> concernDataResponse;
	private GsonRequest<JsonHolder> cancelConcernDataResponse;
	private ImageView searchImg;
	private ChangPersonDataUtil changPersonDataUtil;
	/**
	 * Static, so the last picked name is shared by every instance of this activity.
	 */
	public static String schoolname;
	private LoadingDialog mProgressDialog;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_school_concern);
	}

	@SuppressLint("InflateParams")
	@Override
	public void initUi()
	{
		super.initUi();
		intent = getIntent();

		userid = BaseApp.mApp.kv.getString("userid", "");
		navLeftBtn = (ImageButton) findViewById(R.id.nav_back_btn);
		navRightBtn = (TextView) findViewById(R.id.nav_search_btn);
		navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
		// Inflated without a parent; initListener adds it to the grid as a header view.
		viewHeader = getLayoutInflater().inflate(R.layout.myschoolgridheaderlayout, null);// 加载头布局
		school_gridview = (GridViewWithHeaderAndFooter) findViewById(R.id.school_gridview);
		changinfo_edit = (EditText) viewHeader.findViewById(R.id.changinfo_edit);
		searchImg = (ImageView) viewHeader.findViewById(R.id.searchImg);

		changPersonDataUtil = new ChangPersonDataUtil();
		navTitleTv.setText("学校");
		// A single loading dialog, passed along to setSaveMyInfo and changePersonData.
		mProgressDialog = new LoadingDialog(this);

		/** 开始加载学校数据 **/

		searchSchool("");

	}

	@Override
	public void initListener()
	{
		super.initListener();
		if (navLeftBtn != null)
		{
			navLeftBtn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					leftBtnClick(v);
				}
			});
		}

		// Reads the header's text at click time; an empty field repeats the initial search with
		// keyword "".
		searchImg.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String keyword = changinfo_edit.getText().toString();
				/**
				 * 调用搜索学校方法
				 */
				searchSchool(keyword);

			}
		});

		school_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				guanzhu_img = (ImageView) view.findViewById(R.id.guanzhu_img);

				// A visible mark is hidden. Otherwise the previous mark, kept as the grid's tag,
				// is hidden and this item's mark becomes the tag and is shown.
				if (guanzhu_img.isShown())
				{

					guanzhu_img.setVisibility(View.GONE);

				}
				else
				{

					// 取出当前的imageview
					ImageView lastMark = (ImageView) school_gridview.getTag();

					// For the first selection the tag is null; the mark is hidden here and shown
					// again below, so the net effect is that it is shown.
					if (lastMark != null && lastMark.isShown())
					{
						lastMark.setVisibility(View.GONE);

					}
					else if (lastMark == null)
					{
						guanzhu_img.setVisibility(View.GONE);
					}
					currentPosition = position;
					school_gridview.setTag(guanzhu_img);
					guanzhu_img.setVisibility(View.VISIBLE);

				}

				// With an empty or missing list, schoolId keeps its previous value, but the check
				// below then skips the dialog.
				if(list!=null&&list.size()>0){
					schoolId = list.get(position).id;
					schoolname=list.get(position).name;
				}
				if (list!=null&&list.size()>0&&schoolId!=null)
				{

					// The dialog opens on every qualifying click, whether the mark was just shown
					// or just hidden.
					setSaveMyInfo(schoolId, mProgressDialog, guanzhu_img,  schoolname);

				}

			}
		});

		school_gridview.addHeaderView(viewHeader);
	}

	/** 点击空白位置　隐藏软键盘 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The keyboard check runs only on ACTION_DOWN, and the event still continues through the
		// normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev))
			{

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null)
				{
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev))
		{
			return true;
		}
		// For other actions the event goes straight to the window; onTouchEvent gets it only if no
		// view consumed it.
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch is outside its window
	 * bounds. Example: a field at (20,100) sized 300x50 covers x 20–320 and y 100–150, so a touch
	 * at (25,160) returns true. The comparisons are strict, so a touch exactly on an edge also
	 * counts as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event)
	{
		if (v != null && (v instanceof EditText))
		{
			int[] leftTop =
			{ 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
			{
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			}
			else
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes this activity from the app manager by its simple class name and logs the manager's
	 * size before and after.
	 */
	protected void leftBtnClick(View v)
	{

		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
		getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());

	}

	/**
	 * Existing adapter data is cleared before the request is sent, so the grid stays empty while
	 * the search is pending. It also stays empty after an error or a non-101 state.
	 */
	private void searchSchool(String keyword)
	{

		final HashMap<String, String> params = AHttpParams.getInstance();
		params.put("keyword", keyword);

		if (schoolSearchAdapter != null)
		{
			schoolSearchAdapter.removeData();
		}

		GsonRequest<JsonHolder<List<ConcernSchoolData>>> getDataResponse = new GsonRequest<JsonHolder<List<ConcernSchoolData>>>(Request.Method.POST, "http://www.campusapp.example/mobile.php/User/SelSchool/",
				new TypeToken<JsonHolder<List<ConcernSchoolData>>>()
				{
				}, new Response.Listener<JsonHolder<List<ConcernSchoolData>>>()
				{

					@Override
					public void onResponse(JsonHolder<List<ConcernSchoolData>> response)
					{
						// A null response or any other state changes nothing.
						if (response != null && response.state == 101)
						{

							list = (ArrayList<ConcernSchoolData>) response.data;
							schoolSearchAdapter = new SchoolSearchAdapter(list, SchoolConcernActivity.this);
							school_gridview.setAdapter(schoolSearchAdapter);

						}

					}
				}, new Response.ErrorListener()
				{

					@Override
					public void onErrorResponse(VolleyError error)
					{

						ToastFactory.toast(SchoolConcernActivity.this, "数据不存在", "error");

					}
				}, params);

		// The tag 1001 lets the queue address this request by tag; caching is off, so every search
		// goes to the server.
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}

	

	/**
	 * On confirm, changePersonData receives the school id as its only non-empty data argument, the
	 * "concernschool" mode and the launching intent. On cancel, the given mark is hidden and the
	 * progress dialog dismissed.
	 */
	public void setSaveMyInfo(final String schoolid, final LoadingDialog progressDialog, final ImageView guanzhuImg,
			final String schoolName)
	{

		new AlertDialog.Builder(SchoolConcernActivity.this).setTitle("提示").setMessage("修改为" + schoolName)
				.setPositiveButton("确认", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						changPersonDataUtil.changePersonData(userid, "", "", "", "", "", schoolid, "",
								SchoolConcernActivity.this, mProgressDialog, "concernschool", intent);

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						guanzhuImg.setVisibility(View.GONE);
						progressDialog.dismiss();

					}
				}).show();

		// show() returns at once, so the tapped mark is hidden as soon as the dialog appears,
		// before the user answers.
		if (guanzhu_img != null && guanzhu_img.isShown())
		{
			guanzhu_img.setVisibility(View.GONE);
		}

	}

}
