/*
 * Runs the mobile verification step of registration, with the school id carried over from
 * RegisterOne in the intent. The get-code button reads the mobile number and posts it to a phone
 * check. Only a reply with state 103 and a msg then requests the code through getCode and starts a
 * 60-second countdown, in which a Timer posts to handler once a second. The next button needs that
 * stored mobile and a typed code; checkCode posts both, and state 101 opens RegisterThird with
 * schoolid and mobile. All three requests are kept in the one getDataResponse field.
 */
package com.alletor.app.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
 * 注册验证
 */
public class RegisterSecond extends Activity{
    public static final String TAG = RegisterSecond.class.getSimpleName();
    private Button backBtn,nextBtn,getcodeBtn;
    private EditText vervisity_account,mobile_et;
    private GsonRequest<JsonHolder> getDataResponse;
	private LoadingDialog mProgressDialog;
	/**
	 * Number shown on the code button; handler counts it down and restores the button once it
	 * drops below zero.
	 */
	private int secondsLeft = 0;
	private String schoolid;
	private Intent schoolidIntent;
	private String checkcode;
	/**
	 * Set only when get-code is tapped with a non-empty field, so editing the field afterwards
	 * does not change the number the next button sends.
	 */
	private String mobile;
	/**
	 * Holds the one current countdown: checkPhoneNum cancels any earlier timer before creating a
	 * new one, and onDestroy cancels it.
	 */
	private Timer timer;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(R.layout.activity_register_second);
        schoolidIntent = getIntent();
        // Null if the starting intent carries no schoolid extra.
        schoolid= schoolidIntent.getStringExtra("schoolid");
        initUI();
        
        setListener();
    }
    
    public void initUI(){
    	mProgressDialog = new LoadingDialog(this);  
		mProgressDialog.setLoadText("正在验证"); 
		this.getcodeBtn = (Button) this.findViewById(R.id.getcode_btn);
		this.nextBtn = (Button) this.findViewById(R.id.next_btn);
		this.backBtn = (Button) this.findViewById(R.id.back_btn);
		this.mobile_et = (EditText) this.findViewById(R.id.mobile_et);
		this.vervisity_account = (EditText) this.findViewById(R.id.vervisity_account);

    }

    public void setListener(){
    	
    	this.nextBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				checkcode = vervisity_account.getText().toString().trim();
 				// Both a typed code and a mobile saved by an earlier get-code tap are required.
 				// The dialog is shown right after the request is queued and is dismissed by either
 				// callback of checkCode.
 				if(! ("".equals(checkcode))&&mobile != null&&!"".equals(mobile)){
 					checkCode(checkcode,mobile);
 					mProgressDialog.show();
				}else{
					Toast.makeText(RegisterSecond.this, "请输入手机号或验证码", Toast.LENGTH_SHORT).show();	
				}
			} 
		});
    	
    	this.backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegisterSecond.this.finish();
			}
		});
    	this.getcodeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mobile = mobile_et.getText().toString().trim();
				if(!"".equals(mobile)){
					checkPhoneNum(mobile);
					if(!mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
				}else{
					Toast.makeText(RegisterSecond.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				}
			} 
		}); 
	}  
    /**
     * Shows a success toast for state 101 with a msg and a failure toast for any other state with
     * a msg; a null response or null msg shows nothing.
     */
    private   void getCode(String mobile){  
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("mobile", mobile);
		getDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST, "http://www.campus-app.example/mobile.php/User/SendCode",
				new TypeToken<JsonHolder>() {
				}, new Response.Listener<JsonHolder>() {

			@Override
			public void onResponse(JsonHolder response) { 
				if(response != null && (response.state == 101 ) && response.msg != null) {
      				ToastFactory.toast(RegisterSecond.this, response.msg+"", "success");
				} else if(response != null && response.msg != null) {

					  ToastFactory.toast(RegisterSecond.this, response.msg+"", "failed");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastFactory.toast(RegisterSecond.this, "链接错误！", "error");
			}
		} , params);
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}  
  
  /**
   * The no-argument Handler binds to the looper of the thread that builds the activity, its main
   * thread, so the button can be changed here.
   */
  private Handler handler = new Handler(){
  	public void handleMessage(Message msg) {
  		// Each tick shows the value and then decrements it. Starting from 60, the button shows 60
  		// down to 0, and after 0 the value becomes -1, which re-enables and relabels the button
  		// and stops the timer. That is 61 ticks, about 60 seconds, because the first tick fires at
  		// once.
  		getcodeBtn.setText(secondsLeft+"");
  		secondsLeft = secondsLeft - 1;
  		if(secondsLeft < 0) {
  			getcodeBtn.setClickable(true);
  			getcodeBtn.setBackgroundColor(getResources().getColor(R.color.custom_white));
  			getcodeBtn.setText("获得验证码");
  			timer.cancel();
  			timer.purge();
  		}
  	};
  };
	private void checkCode(String code,String mobile) {
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("code", code);
		params.put("mobile", mobile);
		getDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST, "http://www.campus-app.example/mobile.php/User/CheckCode",
				new TypeToken<JsonHolder>() {
				}, new Response.Listener<JsonHolder>() {

			@Override
			public void onResponse(JsonHolder response) {
				mProgressDialog.dismiss();
				if(response != null && (response.state == 101 )) { // 成功
					Intent intent = new Intent(RegisterSecond.this,RegisterThird.class);
					// Only a non-empty schoolid moves on. A null schoolid also passes, since
					// "".equals(null) is false; an empty one does nothing more, with the dialog
					// already dismissed.
					if(!"".equals(schoolid)){
						intent.putExtra("schoolid", schoolid);
						// mobile here is checkCode's parameter, which shadows the field.
						intent.putExtra("mobile", mobile); 
						RegisterSecond.this.finish();
						startActivity(intent);
					}
				}else { // failed
					ToastFactory.toast(RegisterSecond.this, (response != null ? response.msg : "链接错误！")+"", "failed");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				ToastFactory.toast(RegisterSecond.this, "链接错误！", "error");
			}
		},params);
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}
	
	/**
	 * 校验手机号，通过后发送验证码并开始倒计时
	 */
	private void checkPhoneNum(String mobile) {
			HashMap<String, String> params = AHttpParams.getInstance();
			params.put("mobile", mobile);
			getDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST, "http://www.campus-app.example/mobile.php/User/RechekingPhone",
					new TypeToken<JsonHolder>() {
					}, new Response.Listener<JsonHolder>() {

				@Override
				public void onResponse(JsonHolder response) {
					// Here state 103 is the passing case, not the 101 checked by the other
					// requests, and msg must also be non-null.
					if(response != null && response.msg != null && response.state == 103) {
						if(!"".equals(mobile)){
							mProgressDialog.dismiss();
							
							getcodeBtn.setClickable(false);
							secondsLeft = 60;
							// The old timer is cancelled so it stops posting ticks that would also
							// decrement secondsLeft.
							if(timer != null) {
								timer.cancel();
							}
							// The true argument runs the timer on a daemon thread, so the timer
							// thread does not keep the process alive.
							timer = new Timer(true);
							getCode(mobile);
							// Ticks start at once (delay 0) and repeat every 1000 ms. run executes
							// on the timer thread, so it only posts to handler and does not touch
							// the button.
							timer.schedule(new TimerTask() {  
								@Override  
								public void run() {  
									handler.sendEmptyMessage(1);  
								}  
							}, 0, 1000); 
							
							ToastFactory.toast(RegisterSecond.this, response.msg+"", "success");
						}
					} else{
						ToastFactory.toast(RegisterSecond.this, (response != null ? response.msg : "链接错误！")+"", "failed");
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					ToastFactory.toast(RegisterSecond.this, "链接错误！", "error");
				}
			}, params);
			getDataResponse.setTag(1001);
			getDataResponse.setShouldCache(false);
			AHttp.getRequestQueue().add(getDataResponse);
		}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from being posted to handler after the screen is
		// destroyed.
		if(timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
