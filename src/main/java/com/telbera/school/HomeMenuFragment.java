/*
 * Builds the home sliding menu: at view creation it posts the current school id and user id to the
 * navigation endpoint, then fills the menu list, school logo, head picture and school name from
 * the reply. Views are looked up through the host activity, which must be MainActivity, after
 * onActivityCreated. Menu taps make MainActivity show a category. The head, logo, collection and
 * index views open PersonSet, ConcernSchoolActivity, CollectActivity or a fresh MainActivity.
 * changeBitmap lets the host swap in a new head image.
 */
package com.telbera.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.SlidingInfoListModel;
import com.alletor.app.model.SlidingInfoModel;
import com.alletor.app.personset.PersonSet;
import com.alletor.app.setting.CollectActivity;
import com.alletor.app.util.ImageDisplayOptionFactory;
import com.alletor.app.util.Log;
import com.alletor.app.util.StringUtil;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbera.school.adapter.SlidingItemAdapter;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeMenuFragment extends Fragment implements View.OnClickListener{		
	public static final String TAG = HomeMenuFragment.class.getSimpleName();
	private Context context = getActivity();

	/**
	 * Request code passed when PersonSet is started from the head picture.
	 */
	private static final int REQUESTCODEBITMAP = 12;
	private static final int LIST_ADAPTER = 1;
	private ListView listview;
	private BaseAdapter slidingAdapter;

	private ImageLoader imageLoader;
	private DisplayImageOptions schoolImageDefault;
	private DisplayImageOptions userImageDefault;

	/**
	 * Each successful navigation response appends to this list, and menu taps index into it by
	 * position.
	 */
	private ArrayList<SlidingInfoListModel> menuItems = new ArrayList<SlidingInfoListModel>();

	private Bitmap mBitmap;
	private ImageView imageHeadIv;
	private ImageView imageSchoolIv;
	private String headpic;
	private TextView indexTv;
	private TextView collectionTv;
	private TextView schoolname_tv;
	
	/**
	 * 初始化函数
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sliding_menu_home, container,
				false);
		// The request goes out before initUI runs, yet its callback uses imageLoader and the views
		// set there. It relies on the reply arriving after onActivityCreated.
		initData();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views are found through getActivity(), not the inflated view, which works once this
		// fragment's layout is part of the activity's hierarchy.
		initUI();
		initListener();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initUI() {
		imageLoader = ImageLoader.getInstance();
		schoolImageDefault = ImageDisplayOptionFactory.getInstance(ImageDisplayOptionFactory.TYPE_LOGO);
		userImageDefault = ImageDisplayOptionFactory.getInstance(ImageDisplayOptionFactory.TYPE_USEDCAR);
		listview = (ListView) getActivity().findViewById(R.id.ahedy_lv);
		imageHeadIv = (ImageView) getActivity().findViewById(R.id.image_head_iv);
		imageHeadIv.setOnClickListener(this);
		imageSchoolIv = (ImageView) getActivity().findViewById(R.id.image_school_iv);
		imageSchoolIv.setOnClickListener(this);
		collectionTv =  (TextView) getActivity().findViewById(R.id.collection_tv);
		collectionTv.setOnClickListener(this);
		indexTv = (TextView) getActivity().findViewById(R.id.index_tv);
		schoolname_tv  = (TextView) getActivity().findViewById(R.id.schoolname_tv);
		indexTv.setOnClickListener(this);
	}

	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The menu id is taken from menuItems at the tapped position; the head area is
				// then hidden and emptied before backView runs.
				MainActivity activity = (MainActivity) HomeMenuFragment.this.getActivity();
				activity.showCategory(menuItems.get(position).id);
				activity.inVisibleHead();
				activity.headView.setVisibility(View.GONE);
				((ViewGroup) activity.headView).removeAllViews();
				activity.backView();
			}
		});
	}

	private void initData() {
		HashMap<String, String> params = AHttpParams.getInstance();
		MainActivity activity = (MainActivity) getActivity();
		// A school chosen in MainActivity (schoolidSecond) takes priority. When
		// StringUtil.emptyAll reports it empty, the stored schoolid is sent instead.
		if(StringUtil.emptyAll(activity.schoolidSecond)){
			params.put("schoolid", String.valueOf(BaseApp.mApp.kv.getString("schoolid","")));
		}else{
			params.put("schoolid", String.valueOf(activity.schoolidSecond));
		}
		params.put("userid", String.valueOf(BaseApp.mApp.kv.getString("userid","")));
		Log.d(TAG , " params is :"+params.toString());
		GsonRequest<JsonHolder<SlidingInfoModel>> request = new GsonRequest<JsonHolder<SlidingInfoModel>>(
				Request.Method.POST, "http://api.campus-feed.example/mobile.php//Index/Navigation",
				new TypeToken<JsonHolder<SlidingInfoModel>>() {
				},
				new Response.Listener<JsonHolder<SlidingInfoModel>>() {
					@Override
					public void onResponse(JsonHolder<SlidingInfoModel> response) {
						Log.d(TAG , " http response :"+response);
						// The getActivity() check skips all view updates if the fragment has been
						// detached before the reply arrives.
						if (response != null && response.state == 101 && getActivity() != null) {
							menuItems.addAll(response.data.list);
							imageLoader.displayImage(response.data.schoolpic, imageSchoolIv, schoolImageDefault);
							// The head picture URL is kept so a later tap on the head can pass it
							// to PersonSet.
							headpic = response.data.headpic;
							imageLoader.displayImage(response.data.headpic, imageHeadIv, userImageDefault);
							schoolname_tv.setText(response.data.schoolname);
							slidingAdapter = new SlidingItemAdapter(
									getActivity().getApplicationContext(), menuItems);
							listview.setAdapter(slidingAdapter);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (getActivity() != null)
							ToastFactory.toast(getActivity(), "链接错误！", "error");
					}
				}, params);
		// Caching is off so the menu is fetched fresh each time the view is created.
		request.setShouldCache(false);
		AHttp.getRequestQueue().add(request);
	}
	

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LIST_ADAPTER:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head_iv:
			Intent intent = new Intent();
			intent.setClass(getActivity(), PersonSet.class);
			if (headpic != null) {
				intent.putExtra("headpic", headpic);
			}
			// PersonSet is started for a result under REQUESTCODEBITMAP; the headpic extra is
			// added only after the menu reply or changeBitmap has set it.
			startActivityForResult(intent, REQUESTCODEBITMAP);
			break;
		case R.id.image_school_iv:
			Intent intent1 = new Intent();
			intent1.setClass(getActivity(), ConcernSchoolActivity.class);
			startActivity(intent1);
			break;
		case R.id.collection_tv:
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), CollectActivity.class);
			startActivity(intent2);
			break;
		case R.id.index_tv:
			MainActivity activity = (MainActivity) getActivity();
			// The id and name are read before exitActivity removes the current MainActivity, then
			// reopened in a new one.
			String schoolId = activity.schoolidSecond;
			String schoolName = activity.schoolName;
			BaseApp.exitActivity(MainActivity.TAG);
			Intent intent3 = new Intent();
			intent3.putExtra("schoolid", schoolId);
			intent3.putExtra("schoolname", schoolName);
			intent3.setClass(getActivity(), MainActivity.class);
			startActivity(intent3);
			break;
		}
	}

	public void changeBitmap(Bitmap bitmap, String imgFilePath) {
		imageHeadIv.setImageBitmap(bitmap);
		if (imgFilePath != null) {
			headpic = "file:/" + imgFilePath;
		}
	}
}
