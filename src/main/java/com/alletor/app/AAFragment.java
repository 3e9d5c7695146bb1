/*
 * Base FragmentActivity that turns every setContentView call into a fixed setup sequence and keeps
 * each screen registered with the application's activity manager. Each setContentView overload
 * wraps the framework call between doBeforeSetView and doAfterSetView. doAfterSetView then runs
 * doGetBundleData, doBeforeSetUI, initUi, initListener and initData in that order, so subclasses
 * override those hooks instead of onCreate. initData registers the activity under its simple class
 * name, and the left button and the back key remove it under the same key.
 */
package com.alletor.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alletor.app.util.Log;
import com.telbera.school.R;
import com.zm.ahedy.AApplication;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;
import com.zm.ahedy.util.ALog;

public class AAFragment extends FragmentActivity {
	public static String TAG = "AActivity";

	protected View navLeftBtn;
	protected View navRightBtn;
	protected View navTitleTv;
	/**
	 * Holds a request of any response type; nothing in this class assigns or reads it.
	 */
	public GsonRequest<?> getDataResponse;// getData请求

	/**
	 * Failure callback that only logs an error marker under TAG.
	 */
	public com.zm.ahedy.http.Response.ErrorListener errorListener = new com.zm.ahedy.http.Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ALog.e(TAG, "---------------error--------------");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		doBeforeSetView();
		super.setContentView(layoutResID);
		doAfterSetView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		doBeforeSetView();
		super.setContentView(view, params);
		doAfterSetView();
	}

	@Override
	public void setContentView(View view) {
		doBeforeSetView();
		super.setContentView(view);
		doAfterSetView();
	}

	/**
	 * 设置activity前执行的方法
	 */
	public void doBeforeSetView() {

	}

	/**
	 * setContentView完成执行的方法
	 */
	public void doAfterSetView() {
		// The order matters: bundle data is read before views are looked up, and initListener runs
		// after initUi so the navigation views it uses have already been found.
		doGetBundleData();
		doBeforeSetUI();
		initUi();
		initListener();
		initData();
	}

	/**
	 * UI 初始化 方法过载前执行的方法 比如需要改变string values中的键值
	 */
	public void doBeforeSetUI() {

	}

	public AApplication getAApplication() {
		return (AApplication) getApplication();
	}

	/**
	 * 得到启动Intent中传过来的数据
	 */
	public void doGetBundleData() {
		ALog.e(TAG, "-----AActivity---doGetBundleData");
	}

	/**
	 * UI 初始化 方法
	 */
	public void initUi() {
		ALog.e(TAG, "-----AActivity---initUi");
		navLeftBtn = findViewById(R.id.nav_left_btn);
		navRightBtn = findViewById(R.id.nav_right_btn);
		navTitleTv = findViewById(R.id.nav_title_tv);
	}

	/**
	 * 监听 初始化 方法
	 */
	public void initListener() {
		ALog.e(TAG, "-----AActivity---initListener");
		// navLeftBtn and navRightBtn are used without null checks, so the layout given to
		// setContentView must contain nav_left_btn and nav_right_btn.
		navLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leftBtnClick(v);
			}
		});
		navRightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rightBtnClick(v);
			}
		});
	}
	/**
	 * 设置标题title
	 */
	public void setNavTitle(String titleStr){
		((TextView)navTitleTv).setText(titleStr);
	}
	protected void rightBtnClick(final View v) {
		// Blocks repeat taps for 300 ms. The Handler is bound to the thread handling the click, so
		// the button is made clickable again on the UI thread.
		v.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				v.setClickable(true);
			}
		}, 300);
	}

	protected void leftBtnClick(View v) {
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
		getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
	}

	/**
	 * 界面初始化 方法
	 */
	public void initData() {
		ALog.e(TAG, "-----AActivity---initData" + " TAG:" + getClass().getSimpleName());
		// The key is the simple class name, so two live instances of the same class share one
		// entry. leftBtnClick and onKeyDown remove by that same key.
		getAApplication().getAppManager().putActivity(getClass().getSimpleName(), this);
	}

	/**
	 * 按钮按下时的方法 方便使用切言
	 */
	public void btnClick(View v) {
		ALog.e(TAG, "-----AActivity---btnClick");
	}

	/**
	 * 获取后台数据的方法
	 */
	public void getDataAction() {
		ALog.e(TAG, "-----AActivity---getDataAction");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ALog.e(TAG, "-----AActivity---onKeyDown" + getClass().getSimpleName());
		// Only the down event of the back key unregisters. super is still called, so the
		// framework's normal back handling proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
		}
		return super.onKeyDown(keyCode, event);
	}
}
