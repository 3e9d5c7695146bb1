/*
 * Abstract base for posting screens. After the base initData it adds a loading dialog that touches
 * outside it cannot dismiss, and subclasses must supply filter and doPost.
 */
package com.alletor.app;

import android.os.Bundle;

import com.alletor.app.widget.LoadingDialog;
import com.telbera.school.R;

/**
 * 发表数据的基类
 */
public abstract class APubActivity extends MyActivity {
	public static final String TAG = "APubActivity";
	public LoadingDialog postDataPgb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		super.initData();
		// postDataPgb is null until initData has run.
		postDataPgb = new LoadingDialog(this);
		postDataPgb.setCanceledOnTouchOutside(false);
		postDataPgb.setLoadText(R.string.aheady_pbg_post_save);
	}

	/**
	 * 发表数据之前先进行的过滤操作
	 * 
	 * @return
	 */
	public abstract boolean filter();

	/**
	 * 发表数据的方法
	 */
	public abstract void doPost();

}
