/*
 * Runs the login screen. A tap on the login button makes a new LoadingDialog and calls commitEdit,
 * which trims and checks both fields before login posts the mobile number and the MD5 digest of
 * the password. On state 101 the callback stores the credentials and the returned user and school
 * fields in BaseApp.mApp.kv, finishes this screen and opens MainActivity. Any other outcome
 * cancels the dialog and shows a failure toast. The register and forgot-password buttons only
 * start their own screens, and dispatchTouchEvent hides the keyboard when a press lands outside
 * the focused input field.
 */
package com.alletor.app.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.LoginJsonHolder;
import com.alletor.app.model.UserModel;
import com.alletor.app.util.MD5;
import com.alletor.app.util.StringUtil;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.MainActivity;
import com.telbera.school.R;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends Activity {
	public static final String TAG = LoginActivity.class.getSimpleName();
	
	private Button loginBtn,registerBtn,forgetPasswordBtn;
	private EditText usernameEt, passwordEt;
	/**
	 * Trimmed field values captured by commitEdit; login and its success callback read them later,
	 * so they must be set before login runs.
	 */
	private String usernameStr;
	private String passwordStr;
	private GsonRequest getDataResponse;
	/**
	 * Replaced on every login tap, so login and its callbacks act on the dialog made for the
	 * current attempt.
	 */
	private LoadingDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
        
		initUI();
		setListener();
	}

	public void initUI() {
		this.usernameEt = (EditText) this.findViewById(R.id.login_username);
		this.passwordEt = (EditText) this.findViewById(R.id.login_password);

		this.loginBtn = (Button) this.findViewById(R.id.login_btn);
		this.registerBtn = (Button) this.findViewById(R.id.register_btn);
		this.forgetPasswordBtn = (Button) this.findViewById(R.id.forget_password_btn);


	}

	public void setListener() {
		
		this.loginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog must exist before commitEdit runs, because login calls setLoadText
				// and show on it straight away.
				mProgressDialog = new LoadingDialog(LoginActivity.this);
				commitEdit();
			}
		});
		this.registerBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,RegisterOne.class);
				startActivity(intent);
			}
		});
		this.forgetPasswordBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,FindPwdOne.class);
				startActivity(intent);
			}
		});
	}


	private void commitEdit() {
		usernameStr = usernameEt.getText().toString().trim();
		passwordStr = passwordEt.getText().toString().trim();
		// The username is checked first, so with both fields blank only the username toast appears
		// and focus goes to that field.
		if(StringUtil.emptyAll(usernameStr)) {
			ToastFactory.toast(this, "用户名不能为空", "failed");
			usernameEt.setFocusable(true);
			usernameEt.setFocusableInTouchMode(true);
			usernameEt.requestFocus();
			return;
		} else if(StringUtil.emptyAll(passwordStr)) {
			ToastFactory.toast(this, "密码不能为空", "failed");
			passwordEt.setFocusable(true);
			passwordEt.setFocusableInTouchMode(true);
			passwordEt.requestFocus();
			return;
		} else {
				login();
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("mobile", usernameStr);
		// Only the MD5 digest of the trimmed password is sent, and the same digest is what gets
		// stored after a successful login.
		params.put("password", MD5.getMD5Str(passwordStr));

		mProgressDialog.setLoadText("正在登录");
		mProgressDialog.show();
		// The anonymous TypeToken subclass keeps the generic argument LoginJsonHolder<UserModel>
		// available at runtime so the reply can be parsed into it.
		getDataResponse = new GsonRequest<LoginJsonHolder<UserModel>>(Request.Method.POST, "http://www.campus-app.example/mobile.php/User/Login",
				new TypeToken<LoginJsonHolder<UserModel>>() {
				}, new Response.Listener<LoginJsonHolder<UserModel>>() {

			@Override
			public void onResponse(LoginJsonHolder<UserModel> response) {

				// Only state 101 counts as success; a null response or any other state goes to the
				// failure branch.
				if(response != null && (response.state == 101 )) { // 成功
					
					
					// All five values are written and then committed before MainActivity is
					// started.
					BaseApp.mApp.kv.put("mobile", usernameStr);
					BaseApp.mApp.kv.put("password", MD5.getMD5Str(passwordStr));
					BaseApp.mApp.kv.put("userid", response.data.userid);
					BaseApp.mApp.kv.put("schoolid", response.data.schoolid);
					BaseApp.mApp.kv.put("schoolname", response.data.schoolname);
					BaseApp.mApp.kv.commit();
					BaseApp.mApp.kv.getString("schoolid", "");
					BaseApp.mApp.kv.getString("schoolname", "");
					
					Intent intent = new Intent();
					mProgressDialog.cancel(); 
					ToastFactory.toast(LoginActivity.this, response.msg+"", "success");
					intent.setClass(LoginActivity.this, MainActivity.class);
					// Finishing before startActivity takes the login screen off the back stack, so
					// Back from MainActivity does not return here.
					LoginActivity.this.finish();
					startActivity(intent);
					
				} else {
					mProgressDialog.cancel(); 
					   
						// A null response shows the fixed connection-error text; otherwise the
						// server's msg is shown, and the + "" turns a null msg into the text
						// "null".
						ToastFactory.toast(LoginActivity.this, (response != null ? response.msg : "链接错误！")+"", "failed");
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport failures end here instead of in onResponse; cancelling the dialog
				// leaves the screen usable for another attempt.
				mProgressDialog.cancel();
				ToastFactory.toast(LoginActivity.this, "链接错误！", "error");
			}
		}, params);
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press (ACTION_DOWN) is checked for hiding the keyboard, and the event is still
		// passed on so the tapped view receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window rectangle. Example: a field at left 40, top 300, 600 wide and 100 high covers x
	 * 40–640 and y 300–400, so a touch at (50, 450) returns true. The bounds are exclusive, so a
	 * touch exactly at x 40 also counts as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}


}
