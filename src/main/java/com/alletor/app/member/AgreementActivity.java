/*
 * Shows the user agreement screen: onCreate inflates its layout, initUi sets the navigation title,
 * and the other hooks only call through to MyActivity.
 */
package com.alletor.app.member;

import android.os.Bundle;

import com.alletor.app.MyActivity;
import com.telbera.school.R;

public class AgreementActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreetment_activity);
	}

	@Override
	public void initUi() {
		super.initUi();
		navTitleTv.setText("《用户协议》");
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initListener() {
		super.initListener();
	}
}
