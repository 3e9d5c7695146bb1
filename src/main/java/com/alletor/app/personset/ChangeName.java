/*
 * Lets the user edit one profile field (nickname, major, password or mobile number), chosen by the
 * "tag" string extra, which both initUi and the confirm handler branch on. Nickname and major are
 * sent straight to ChangPersonDataUtil.changePersonData. The password path checks that the two new
 * entries match and posts old and new passwords to the server. The mobile path runs several server
 * calls in turn: the code button checks the number and asks for an SMS code while a countdown
 * runs, and confirm checks the code, checks the number again, and only then saves it.
 */
package com.alletor.app.personset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.member.LoginActivity;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.util.ChangPersonDataUtil;
import com.alletor.app.util.MD5;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.MainActivity;
import com.telbera.school.R;
import com.zm.ahedy.AActivity;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ChangeName extends AActivity {
	public static String TAG = ChangeName.class.getSimpleName();
	private ImageButton navLeftBtn;
	private TextView navTitleTv, navRightBtn;
	private EditText changinfo_edit, newpwd_edit ,nextnewpwd_edit; //修改信息,新密码
	private String info,userid,mobile;
	private Intent intent;
	private Timer timer;
	private Button getcodeBtn; //获取验证码
	private LinearLayout getcode_linearLayout;
	private View line_view, nextline_view;
	
	/**
	 * Seconds shown on the code button; verPhoneNum sets it to 60 and the handler counts it down
	 * once per timer tick.
	 */
	private int secondsLeft = 0;	  	//剩余验证码时间
	private GsonRequest<JsonHolder> checkPhoneResponse; //验证手机号
	private GsonRequest<JsonHolder> sendCodeResponse; //获取验证码
	private GsonRequest<JsonHolder> checkCodeResponse; //验证验证码
	  	
	//短信重发按钮倒计时
	private Handler handler = new Handler()
	{
		// Runs on the main thread for every timer tick, since the Timer thread may not touch views
		// itself.
		@Override
		public void handleMessage(Message msg) 
		{
			//更新按钮文本框
			getcodeBtn.setText(secondsLeft+"");
			// Starting from 60 the button shows 60, 59 … 1; on the 61st tick it shows 0, the count
			// drops to -1 and the branch below at once replaces the text.
			secondsLeft--;
			
			// Below zero the button is enabled again and the timer stopped, so no more ticks
			// arrive.
			if(secondsLeft < 0)
			{
				getcodeBtn.setClickable(true);
				getcodeBtn.setBackgroundColor(getResources().getColor(R.color.custom_white));
				getcodeBtn.setText("获得验证码");
				timer.cancel();
				timer.purge();
				
			}
		}
	};
	 
	/**
	 * Created afresh on each confirm click that passes the empty check; the response handlers
	 * dismiss the most recent one.
	 */
	private LoadingDialog mProgressDialog;
	
	//获取传递信息
	private String tagName;
	/**
	 * Saves the edited field through positional string arguments; each caller fills only the slot
	 * for its own field and leaves the rest empty.
	 */
	private ChangPersonDataUtil changPersonDataUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_name);
	}

	@Override
	public void initUi() {
		intent = getIntent();
		getAApplication().getAppManager().putActivity(getClass().getSimpleName(), this); //添加Activity到容器中
		// Picks which of the four modes the screen runs in; an unknown or missing tag leaves the
		// default layout and makes confirm do nothing after showing the dialog.
		tagName = intent.getStringExtra("tag");
		changPersonDataUtil = new ChangPersonDataUtil();
		// Read from the app's key-value store; an empty string is used when nothing is stored.
		userid = BaseApp.mApp.kv.getString("userid", "");
		mobile = BaseApp.mApp.kv.getString("mobile", "");
		super.initUi();
		navLeftBtn = (ImageButton) findViewById(R.id.nav_back_btn);
		navRightBtn = (TextView) findViewById(R.id.nav_search_btn);
		navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
		changinfo_edit = (EditText) findViewById(R.id.changinfo_edit);
		newpwd_edit = (EditText) findViewById(R.id.newpwd_edit);
		nextnewpwd_edit = (EditText) findViewById(R.id.nextnewpwd_edit);
		nextline_view = findViewById(R.id.nextline_view);
		getcodeBtn = (Button) findViewById(R.id.getcode_btn);
		getcode_linearLayout = (LinearLayout) findViewById(R.id.getcode_linearLayout);
		line_view = findViewById(R.id.line_view);
		navRightBtn.setText("确定");
		// The two extra fields and divider lines are hidden unless the password or mobile branch
		// makes them visible.
		if("altername_imgbtn".equals(tagName)){
			navTitleTv.setText("昵称");
			changinfo_edit.setHint("请输入昵称");
		} else if("mymajor_layout".equals(tagName)){
			navTitleTv.setText("专业");
			changinfo_edit.setHint("请输入专业");
		} else if("pwd_layout".equals(tagName)){
			navTitleTv.setText("密码");
			newpwd_edit.setVisibility(View.VISIBLE);
			line_view.setVisibility(View.VISIBLE);
			nextnewpwd_edit.setVisibility(View.VISIBLE);
			nextline_view.setVisibility(View.VISIBLE);
			changinfo_edit.setHint("请输入旧密码");
			newpwd_edit.setHint("请输入新密码");
			nextnewpwd_edit.setHint("再次输入新密码");
			// All three password fields mask their input.
			changinfo_edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newpwd_edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			nextnewpwd_edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if("mobile_layout".equals(tagName)){
			navTitleTv.setText("手机");
			changinfo_edit.setHint("请输入新手机号");
			// In mobile mode the second field holds the SMS code, not a password.
			newpwd_edit.setVisibility(View.VISIBLE);
			getcode_linearLayout.setVisibility(View.VISIBLE);
			newpwd_edit.setHint("请输入验证码");
			line_view.setVisibility(View.VISIBLE);
			getcodeBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		if (navLeftBtn != null) {
			navLeftBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					leftBtnClick(v);
				}
			});
		}
		navRightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in the field so that verCode and the response handlers can use the
				// trimmed value.
				info = changinfo_edit.getText().toString().trim();
				if("".equals(info)){
					Toast.makeText(ChangeName.this, "请填写信息", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown before branching, so each branch that stops early has to
					// dismiss it again.
					mProgressDialog = new LoadingDialog(ChangeName.this);
			        mProgressDialog.setLoadText("正在修改");
					mProgressDialog.show();
					if("altername_imgbtn".equals(tagName)){ //修改昵称
						// The nickname goes in the third string slot.
						changPersonDataUtil.changePersonData(userid, "", info, "", "", "", "", "", ChangeName.this, mProgressDialog, tagName, intent);
					} else if("mymajor_layout".equals(tagName)){//修改专业
						// The major goes in the eighth string slot.
						changPersonDataUtil.changePersonData(userid, "", "", "", "","","", info, ChangeName.this, mProgressDialog, tagName, intent);
					} else if("pwd_layout".equals(tagName)){
						String nextnewpwdText = nextnewpwd_edit.getText().toString();
						String newpwdText = newpwd_edit.getText().toString();
						
						// Only the two new-password fields are checked here; the old password is
						// in info, which the check above has already found non-empty.
						if(TextUtils.isEmpty(newpwdText) || TextUtils.isEmpty(nextnewpwdText)){
							if (mProgressDialog != null && mProgressDialog.isShowing()) 
								mProgressDialog.dismiss();
							Toast.makeText(ChangeName.this, "请输入密码", Toast.LENGTH_SHORT).show();
						} else {
							// Only a matching pair reaches the server; a mismatch dismisses the
							// dialog and shows a toast.
							if(newpwdText.equals(nextnewpwdText)){
								changePwd(info, userid, newpwdText);
							} else {
								if (mProgressDialog != null && mProgressDialog.isShowing()) 
									mProgressDialog.dismiss();
								Toast.makeText(ChangeName.this, "输入的密码不一致", Toast.LENGTH_SHORT).show();
							}
						}
						
					} else if("mobile_layout".equals(tagName)){
						String code = newpwd_edit.getText().toString();
						
						// info cannot be empty here because of the earlier check, so in practice
						// this only catches a missing code.
						if("".equals(info) || "".equals(code)){
							if (mProgressDialog != null && mProgressDialog.isShowing()) 
								mProgressDialog.dismiss();
							Toast.makeText(ChangeName.this, "请输入验证码", Toast.LENGTH_SHORT).show();
						} else {
							// Resets the countdown button before verification, so a new code can
							// be requested at once if the check fails.
							getcodeBtn.setClickable(true);
							getcodeBtn.setBackgroundColor(getResources().getColor(R.color.custom_white));
							getcodeBtn.setText("获得验证码");
							// The timer is only created by verPhoneNum, so it is null if no code
							// was ever requested.
							if(timer != null){ //未获取过验证码时计时器尚未创建
								timer.cancel();
								timer.purge();
							}
							// Starts the chain verCode → checkPhoneNum → changePersonData; the
							// dialog stays up until one of these steps ends it.
							verCode(code, info);
						}
						
				   }
						
				}
			}
		});
		// The listener is attached only while the button is not shown when initListener runs.
		if(!getcodeBtn.isShown()){//获得验证码点击事件
			getcodeBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
						// Only an empty check is done before the number goes to the server; format
						// checks are left to the server.
						info = changinfo_edit.getText().toString().trim();
						if(!"".equals(info)){
							verPhoneNum(info);
						} else {
							Toast.makeText(ChangeName.this, "请输入手机号", Toast.LENGTH_SHORT).show();
						
						}
				}
			});
		}
	}

	/**
	 * Takes this activity out of the app manager's container, under the same simple class name
	 * initUi stored it with.
	 */
	protected void leftBtnClick(View v) {
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
		getAApplication().getAppManager().removeActivity(getClass().getSimpleName()); //移除当前Activity
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
	}
	/**修改登录密码*/
	private void changePwd(String password,final String userid, String newpassword){
			// Both passwords are passed through MD5.getMD5Str before they are put in the request.
			HashMap<String, String> params = AHttpParams.getInstance();
			params.put("userid", userid);
			params.put("password", MD5.getMD5Str(password));
			params.put("newpassword", MD5.getMD5Str(newpassword));
			getDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST, "http://www.campus-news.example/mobile.php/User/UpdatePwd" , new TypeToken<JsonHolder>(){}, new Response.Listener<JsonHolder>() {
		        @Override
		        public void onResponse(JsonHolder response) {
		        	// State 101 means success here: the login screen is started, MainActivity is
		        	// closed through BaseApp.exitActivity, and this activity finishes.
		        	if(response != null && response.state == 101) {
						Intent loginIntent = new Intent(ChangeName.this , LoginActivity.class);
	        			startActivity(loginIntent);
	        			BaseApp.exitActivity(MainActivity.TAG);//结束其他activity
	        			finish();
					}else{
						// Adding an empty string makes a null msg show as the text "null".
						ToastFactory.toast(ChangeName.this, (response != null ? response.msg : "链接错误")+"", "error");
					}
		        	// Runs after either branch, so the dialog closes whether or not the change
		        	// worked.
		        	mProgressDialog.dismiss();
		        }
		    }, new Response.ErrorListener() {
		        @Override
		        public void onErrorResponse(VolleyError error) {
		        	mProgressDialog.dismiss();
		        	ToastFactory.toast(ChangeName.this, "链接错误", "error");
		        }
		    },params);
			// All requests in this class use the same tag and skip Volley's cache, so each confirm
			// or code request reaches the server.
			getDataResponse.setTag(1001);
		    getDataResponse.setShouldCache(false);
		    AHttp.getRequestQueue().add(getDataResponse);	
	}
	/**
	 * 验证手机号码
	 * @param mobile
	 */
	private void checkPhoneNum(final String mobile){
		// The second call in the confirm chain; it posts to the same endpoint as verPhoneNum.
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("mobile", mobile);
		getDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST, "http://www.campus-news.example/mobile.php/User/RechekingPhone" , new TypeToken<JsonHolder>(){}, new Response.Listener<JsonHolder>() {
	        @Override
	        public void onResponse(JsonHolder response) {
	        	// State 103 with a non-null message means the number may be used; the number is
	        	// only saved after this second check.
	        	if(response != null && response.msg !=null && response.state == 103){
	        		if(!"".equals(mobile)){
	        			// The new number goes in the sixth string slot.
	        			changPersonDataUtil.changePersonData(userid, "", "", "", "",mobile, "", "", ChangeName.this, mProgressDialog, tagName, intent);
	        			ToastFactory.toast(ChangeName.this, response.msg + "", "success");
	        			if(mProgressDialog!=null && mProgressDialog.isShowing()){
							mProgressDialog.dismiss();
						}
	        		}
				}else{
					if(mProgressDialog!=null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					ToastFactory.toast(ChangeName.this, (response != null ? response.msg : "链接错误！")+"", "failed");
				}
	        }
	    }, new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
	        	mProgressDialog.dismiss();
	        	ToastFactory.toast(ChangeName.this, "链接错误！", "error");
	        }
	    }, params);
		getDataResponse.setTag(1001);
	    getDataResponse.setShouldCache(false);
	    AHttp.getRequestQueue().add(getDataResponse);
	}
	/**
	 * 验证手机号码
	 */
	private void verPhoneNum(final String mobile) {
	
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("mobile", mobile);
		// Called from the code button. It checks the number first, and only if the server accepts
		// it does it send the SMS and start the countdown.
		checkPhoneResponse = new GsonRequest<JsonHolder>(Request.Method.POST, "http://www.campus-news.example/mobile.php/User/RechekingPhone", new TypeToken<JsonHolder>(){}, new Response.Listener<JsonHolder>() {
		    @Override
		    public void onResponse(JsonHolder response) {
		    	// The same 103 rule as checkPhoneNum; any other state or a null message shows the
		    	// server's message and sends no code.
		    	if(response != null && response.msg !=null && response.state == 103){
		    		if(!"".equals(mobile)){
		    			// Clicks are ignored until the handler re-enables the button when the
		    			// count falls below zero.
		    			getcodeBtn.setClickable(false);
		    			secondsLeft = 60;
		    			// Any earlier countdown is cancelled so two timers never tick the same
		    			// counter.
		    			if(timer != null){
		    				timer.cancel();
		    			}
		    			// A daemon timer, so it does not keep the process alive.
		    			timer = new Timer(true);	
		    			getCode(mobile);//发送短信
						// A delay of 0 and a period of 1000 ms give the first tick at once and
						// then one per second.
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								handler.sendEmptyMessage(1);
							}
						}, 0, 1000);
		    		}
		    	} else {
		    		// This path never showed the loading dialog, so only a toast is needed.
		    		ToastFactory.toast(ChangeName.this, (response != null ? response.msg : "链接错误！")+"", "failed");
		    	}
		    }
		}, new Response.ErrorListener() {
		    @Override
		    public void onErrorResponse(VolleyError error) {
		    	ToastFactory.toast(ChangeName.this, "链接错误！", "error");
		    }
		}, params);
		checkPhoneResponse.setTag(1001);
		checkPhoneResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(checkPhoneResponse);
	}
	/**
	 * 获取验证码
	 * @param mobile
	 */
	private void getCode(final String mobile){
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("mobile", mobile);
		sendCodeResponse = new GsonRequest<JsonHolder>(Request.Method.POST, "http://www.campus-news.example/mobile.php/User/SendCode" , new TypeToken<JsonHolder>(){}, new Response.Listener<JsonHolder>() {
	        @Override
	        public void onResponse(JsonHolder response) {
	        	// State 101 gives a success toast; any other response with a message gives a
	        	// failure toast; a null response or null message shows nothing.
	        	if(response != null && response.state == 101 && response.msg != null){
					ToastFactory.toast(ChangeName.this, response.msg + "", "success");
				}else if(response != null && response.msg != null){
					ToastFactory.toast(ChangeName.this, response.msg+"", "failed");
				}
	        }
	    }, new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
	        	ToastFactory.toast(ChangeName.this, "链接错误！", "error");
	        }
	    }, params);
		sendCodeResponse.setTag(1001);
	    sendCodeResponse.setShouldCache(false);
	    AHttp.getRequestQueue().add(sendCodeResponse);
	}
	/**
	 * 验证验证码
	 * @param code
	 * @param mobile
	 */
	private void verCode(String code, final String mobile){
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("code", code);
		params.put("mobile", mobile);
		checkCodeResponse = new GsonRequest<JsonHolder>(Request.Method.POST, "http://www.campus-news.example/mobile.php/User/CheckCode" , new TypeToken<JsonHolder>(){}, new Response.Listener<JsonHolder>() {
	        @Override
	        public void onResponse(JsonHolder response) {
	        	// A code accepted with state 101 goes on to the second number check, which leaves
	        	// the dialog up until the save step runs.
	        	if(response != null && response.state == 101){
					checkPhoneNum(mobile);
				}else{
					ToastFactory.toast(ChangeName.this, (response != null ? response.msg : "链接错误！")+"", "failed");
					if(mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
	        }
	    }, new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
	        	mProgressDialog.dismiss();
	        	ToastFactory.toast(ChangeName.this, "链接错误！", "error");
	        }
	    }, params);
		checkCodeResponse.setTag(1001);
		checkCodeResponse.setShouldCache(false);
	    AHttp.getRequestQueue().add(checkCodeResponse);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no more messages reach the handler once the activity is
		// destroyed.
		if(timer != null){
			timer.cancel();
		}
		super.onDestroy();
	}
}
