/*
 * Extends AActivity's setup hooks. After the base initUi it finds the back button and title, and
 * initListener routes the back button to leftBtnClick. onResume and onPause forward each lifecycle
 * step to MobclickAgent.
 */
package com.alletor.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alletor.app.util.Log;
import com.umeng.analytics.MobclickAgent;
import com.telbera.school.R;
import com.zm.ahedy.AActivity;

/**
 * Activity基类，处理导航返回按钮并接入友盟统计
 */
public class MyActivity extends AActivity{
	public static String TAG = MyActivity.class.getSimpleName();

	protected ImageButton navLeftBtn;
	protected TextView navTitleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void doBeforeSetUI() {
	}
	@Override
	public void initUi() {
		super.initUi();
		navLeftBtn = (ImageButton) findViewById(R.id.nav_back_btn);
		navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
	}
	@Override
	public void initListener() {
		super.initListener();
		// The null check lets layouts without nav_back_btn use this base.
		if (navLeftBtn != null) {
			navLeftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					leftBtnClick(v);
				}
			});
		}
	}

	/**
	 * 重写此方法可以实现网络断开时到如何操作
	 */
	protected void onNetDisConnect() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below; both run after super.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	protected void leftBtnClick(View v) {
		/*
		 * 按键左键要做的操作
		 */
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
		// Removes the entry keyed by the simple class name; the sizes logged before and after show
		// whether an entry was found.
		getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
	}
}
