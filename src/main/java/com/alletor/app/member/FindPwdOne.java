/*
 * First step of password recovery: the user enters a phone number, the server confirms it is
 * registered, a code is sent, and a 60-second countdown locks the get-code button. Then the
 * entered code is checked, and on success FindPwdTwo opens with the number. A get-code tap calls
 * checkPhoneNum, which on state 102 calls getCode and starts a Timer whose ticks go through
 * handler to update the button on the UI thread. The mobile field is set only by the get-code tap,
 * so Next does nothing until a code has been requested.
 */
package com.alletor.app.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.R;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 *
 */
public class FindPwdOne extends Activity{
	private static final String TAG=FindPwdOne.class.getSimpleName();
	private LoadingDialog mProgressDialog;
	private Button nextBtn;
	private Button backBtn;
	private Button getcodeBtn;
	private LinearLayout getcodeLinearLayout;//获得验证码的布局
	private EditText mobile_et;
	private EditText vervisitycode_et;
	/**
	 * Seconds left in the countdown; checkPhoneNum sets it to 60 and each handler tick decrements
	 * it.
	 */
	private int secondsLeft=0;
	/**
	 * Captured when get-code is tapped and reused by Next, so editing the phone field afterwards
	 * does not change the number being verified.
	 */
	private String mobile;
	private String checkcode;
	/**
	 * 验证码倒计时
	 */
	private Timer timer;
	private Handler handler=new Handler(){
		// Runs once per timer tick: it shows the current value, then decrements it. Starting from
		// 60, ticks show 60 down to 1; the 61st tick sets "0", drops to -1 and at once restores
		// the button, about 60 seconds after the first tick.
		public void handleMessage(Message msg){
			getcodeBtn.setText(secondsLeft+"");
			secondsLeft--;
			if(secondsLeft<0){
				getcodeBtn.setClickable(true);
				getcodeBtn.setBackgroundColor(getResources().getColor(R.color.custom_white));
				getcodeBtn.setText("获得验证码");
				// cancel stops the timer thread and purge drops its cancelled tasks; the next
				// successful phone check creates a new Timer.
				timer.cancel();
				timer.purge();
				return;
			}
		}
	};
	/**
	 * Holds only the most recent request; each of the three request methods overwrites it.
	 */
	private GsonRequest<JsonHolder> getDataResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs the screen full screen, hiding the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_find_pwd_one);
		// initUi must run before setListener, because the listeners use the views it looks up.
		initUi();
		setListener();
	}
	public void initUi(){
		mProgressDialog=new LoadingDialog(this);
		nextBtn=(Button)findViewById(R.id.next_btn);
		backBtn=(Button)findViewById(R.id.back_btn);
		getcodeBtn=(Button)findViewById(R.id.getcode_btn);
		getcodeLinearLayout=(LinearLayout)findViewById(R.id.getcode_linearLayout);
		mobile_et=(EditText)findViewById(R.id.mobile_et);
		vervisitycode_et=(EditText)findViewById(R.id.vervisitycode_et);
	}
	public void setListener(){
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checkcode=vervisitycode_et.getText().toString().trim();
				// Both a code and a captured mobile are required; otherwise the tap is silently
				// ignored.
				if(!"".equals(checkcode)&&mobile!=null&&!"".equals(mobile)){
					mProgressDialog.setLoadText("正在验证");
					checkCode(checkcode,mobile);
					// The request is queued before the dialog is shown; its callbacks dismiss it.
					mProgressDialog.show();
				}
				
			}
		});
		/**
		 * 回退
		 */
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FindPwdOne.this.finish();
			}
		});
		/**获得验证码**/
		getcodeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mobile=mobile_et.getText().toString().trim();
				if(!"".equals(mobile)){
					mProgressDialog.setLoadText("正在手机号验证");
					if(!mProgressDialog.isShowing()){
						mProgressDialog.show();
					}
					// Stays unclickable until the countdown ends or the phone check fails, which
					// blocks repeat requests.
					getcodeBtn.setClickable(false);
					checkPhoneNum(mobile);
				}else{
					Toast.makeText(FindPwdOne.this, "请输入手机号", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
	}
	/**
	 * 获取验证码
	 * @param mobile
	 */
	private void getCode(final String mobile) {
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("mobile", mobile);
		
		getDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST,"http://www.school-news.example/mobile.php/User/SendCode", new TypeToken<JsonHolder>(){}, new Response.Listener<JsonHolder>() {
			public void onResponse(JsonHolder response) {
				// On success nothing changes here, since the countdown already started in
				// checkPhoneNum; only a failure that carries a server message is shown.
				if(response!=null&&response.state==101&&response.msg!=null){
				}else{
					if(response!=null&&response.msg!=null){
						ToastFactory.toast(FindPwdOne.this,response.msg+"", "error");
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastFactory.toast(FindPwdOne.this, "链接错误", "error");
			}
		}, params);
		// All three requests share tag 1001 and skip caching, so each tap reaches the server.
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}
	/**
	 * 检查验证码是否正确
	 * @param code
	 */
	private void checkCode(String code,final String mobile) {
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("code", code);
		params.put("mobile", mobile);
		
		getDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST,"http://www.school-news.example/mobile.php/User/CheckCode", new TypeToken<JsonHolder>(){}, new Response.Listener<JsonHolder>() {
			public void onResponse(JsonHolder response) {
				if(response!=null&&response.msg!=null&&response.state==101){
					Intent intent=new Intent(FindPwdOne.this, FindPwdTwo.class);
					if(!"".equals(mobile)){
						intent.putExtra("mobile", mobile);
						mProgressDialog.dismiss();
						// This screen finishes before FindPwdTwo starts, so going back from step
						// two does not return here; FindPwdTwo reads the number from the "mobile"
						// extra.
						FindPwdOne.this.finish();
						startActivity(intent);
					}
				}else{
					mProgressDialog.dismiss();
					// A null response shows a fixed connection-error text instead of the server
					// message.
					ToastFactory.toast(FindPwdOne.this, (response!=null?response.msg:"链接错误！")+"", "failed");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				ToastFactory.toast(FindPwdOne.this, "链接错误！", "error");
			}
		}, params);
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}
	/**
	 * 检查手机号是否存在
	 * @param mobile
	 */
	private void checkPhoneNum(final String mobile) {
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("mobile", mobile);
		
		getDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST,"http://www.school-news.example/mobile.php/User/RechekingPhone", new TypeToken<JsonHolder>(){}, new Response.Listener<JsonHolder>() {
			public void onResponse(JsonHolder response) {
				// Here state 102 is the value that lets recovery go on (the else branch reports
				// the number as unregistered), unlike the 101 the other calls check for.
				if(response!=null&&response.msg!=null&&response.state==102){
					if(!"".equals(mobile)){
						mProgressDialog.dismiss();
						secondsLeft=60;
						// A daemon timer, so its thread does not keep the process alive; the first
						// tick runs at once (delay 0), then every 1000 ms.
						timer=new Timer(true);
						getCode(mobile);//获取验证码
						timer.schedule(new TimerTask() {
							public void run() {
								handler.sendEmptyMessage(1);
							}
						}, 0, 1000);
					}
				}else if(response!=null&&response.msg!=null){
					mProgressDialog.dismiss();
					getcodeBtn.setClickable(true);
					ToastFactory.toast(FindPwdOne.this, "此手机号未注册", "failed");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				getcodeBtn.setClickable(true);
				ToastFactory.toast(FindPwdOne.this, "链接错误！", "error");
			}
		}, params);
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}

	@Override
	protected void onDestroy() {
		// Stops further ticks once the screen is gone; timer is null if no code was ever
		// requested.
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}
}
