/*
 * Lets the user choose male or female and saves the choice through
 * ChangPersonDataUtil.changePersonData. The current value comes in the "textSex" extra: "1"
 * pre-selects male, and any other value, including a missing one, pre-selects female. sexTag holds
 * "1" or "0", follows the radio group, and is sent when the confirm button is tapped.
 */
package com.alletor.app.personset;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.alletor.app.BaseApp;
import com.alletor.app.util.ChangPersonDataUtil;
import com.alletor.app.widget.LoadingDialog;
import com.telbera.school.R;
import com.zm.ahedy.AActivity;

public class ChangeSex extends AActivity {

	public static String TAG = ChangeSex.class.getSimpleName();
	private ImageButton navLeftBtn;
	private RadioGroup sex_radiogroup;
	private RadioButton man_radiobtn, woman_radiobtn;
	private TextView nav_search_btn, navTitleTv;
	private Intent intent;
	private String textSex,userid;
	/**
	 * Wire value for the selection: "1" for male, "0" for female. initUi overwrites it from the
	 * checked button.
	 */
	private String sexTag = "1";
    private LoadingDialog mProgressDialog;
    private ChangPersonDataUtil changPersonDataUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changes_e);
	}

	@Override
	public void doBeforeSetView() {
		super.doBeforeSetView();
	}

	@Override
	public void initUi() {
		super.initUi();
		changPersonDataUtil = new ChangPersonDataUtil();
		// Created once and reused, so repeated confirm taps show the same dialog.
		mProgressDialog = new LoadingDialog(this);
		intent = getIntent();
		textSex = intent.getStringExtra("textSex");
		userid = BaseApp.mApp.kv.getString("userid", "");
		navLeftBtn = (ImageButton) findViewById(R.id.nav_back_btn);
		nav_search_btn = (TextView) findViewById(R.id.nav_search_btn);
		navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
		sex_radiogroup = (RadioGroup) findViewById(R.id.sex_radiogroup);
		man_radiobtn = (RadioButton) findViewById(R.id.man_radiobtn);
		woman_radiobtn = (RadioButton) findViewById(R.id.woman_radiobtn);
		System.out.println("==========textSex========="+textSex);
		if(!TextUtils.isEmpty(textSex)){
			if(textSex.equals("1")){
				man_radiobtn.setChecked(true);
			} else {
				woman_radiobtn.setChecked(true);
			}
		} else {
			woman_radiobtn.setChecked(true);
		}
		// Syncs sexTag with the pre-selection, since setting the checked button here happens
		// before initListener attaches the change listener.
		sexTag = man_radiobtn.isChecked() ? "1" : "0";
		navTitleTv.setText("性别");
		nav_search_btn.setText("确定");
	}

	@Override
	public void initListener() {
		super.initListener();
		if(navLeftBtn != null){
			navLeftBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					leftBtnClick(v);
				}
			});
		}
		nav_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mProgressDialog.setLoadText("正在修改");
				mProgressDialog.show();
				// The sex value goes in the fourth string slot, with the fixed tag "sex" in place
				// of a screen tag.
				changPersonDataUtil.changePersonData(userid, "", "", sexTag, "", "", "", "", ChangeSex.this, mProgressDialog, "sex", intent);
			}
		});
		sex_radiogroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves sexTag unchanged.
				switch(checkedId){
				case R.id.man_radiobtn:
					sexTag = "1";
					break;
				case R.id.woman_radiobtn:
					sexTag = "0";
					break;
				}
			}
		});

	
	}

	/**
	 * Removes this activity from the app manager's container under its simple class name.
	 */
	protected void leftBtnClick(View v) {
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
		getAApplication().getAppManager().removeActivity(getClass().getSimpleName()); //移除当前Activity
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
	}

}
