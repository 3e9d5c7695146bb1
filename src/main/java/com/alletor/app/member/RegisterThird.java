/*
 * Last registration step: the user enters a password twice, and this screen sends it with the
 * mobile and school id passed in by the previous screen. onCreate reads the two Intent extras,
 * initUI looks up the views, and setListener wires the buttons, in that order. The commit handler
 * checks that both fields are filled and equal, then calls register with the MD5 of the password.
 * register posts a form to the server and waits for a JsonHolder reply. Only state 101 counts as
 * success: the user data is saved in BaseApp's kv store and the success screen replaces this one;
 * any other outcome shows a toast.
 */
package com.alletor.app.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.PublicRequest;
import com.alletor.app.util.MD5;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.R;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.HashMap;

public class RegisterThird extends Activity {
	
	private static final String TAG = RegisterThird.class.getSimpleName();
	
	private EditText passwordone_et;
	private EditText passwordtwo_et;
	private Button commitBtn;
	private Button backBtn ;
	private Intent schoolidIntent;
	private String schoolid;
	private String mobile;
	private String pwdOne;
	private String pwdTwo;
	
	private GsonRequest<JsonHolder<PublicRequest>> getDataResponse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_register__third);
		
		schoolidIntent = getIntent();
		// getStringExtra returns null when the extra is missing, and a null value is passed on
		// unchanged into the request parameters.
		schoolid = schoolidIntent.getStringExtra("schoolid");
		mobile = schoolidIntent.getStringExtra("mobile");
		
		initUI();
		setListener();
	}
	
	public void initUI(){
		commitBtn = (Button) findViewById(R.id.commit_btn);
		backBtn = (Button) findViewById(R.id.back_btn);
		passwordone_et = (EditText) findViewById(R.id.passwordone_et);
		passwordtwo_et =(EditText) findViewById(R.id.passwordtwo_et);
	}
	
	public void setListener(){
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		commitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdOne = passwordone_et.getText().toString().trim();
				pwdTwo = passwordtwo_et.getText().toString().trim();
				// The check runs after trim, so a field holding only spaces counts as empty and
				// shows the "enter password" toast.
				if("".equals(pwdOne) || "".equals(pwdTwo)){
					Toast.makeText(RegisterThird.this,"请输入密码",Toast.LENGTH_SHORT).show();
				}else{
					if(pwdOne.equals(pwdTwo)){
						// Only the MD5 hash is sent, never the typed text; pwdTwo is used here,
						// but it equals pwdOne at this point.
						register(MD5.getMD5Str(pwdTwo),mobile,schoolid);
					}else{
						Toast.makeText(RegisterThird.this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	
	/**
	 * The parameters are final because the anonymous listeners below read them when the reply
	 * arrives.
	 */
	private void register(final String password,final String mobile,final String schoolid){
		HashMap<String,String> params = AHttpParams.getInstance();
		params.put("password", password);
		params.put("mobile",mobile);
		params.put("schoolid", schoolid);
		getDataResponse = new GsonRequest<JsonHolder<PublicRequest>>(
				Request.Method.POST, "http://school-news.example/mobile.php/User/Registered",
				new TypeToken<JsonHolder<PublicRequest>>() {
				}, new Response.Listener<JsonHolder<PublicRequest>>() {

					@Override
					public void onResponse(JsonHolder<PublicRequest> response) {
						// The null check comes first, so a missing body goes to the else branch
						// instead of failing on response.state.
						if (null != response && 101 == response.state) {
							BaseApp.mApp.kv.put("mobile", mobile);
							// password already holds the MD5 of the typed text, so the stored
							// value is that hash hashed a second time.
							BaseApp.mApp.kv.put("password", MD5.getMD5Str(password));
							// Reads response.data without a null check, so a success reply must
							// include the data object.
							BaseApp.mApp.kv.put("userid", response.data.userid);
							BaseApp.mApp.kv.put("schoolid",response.data.schoolid);
							BaseApp.mApp.kv.put("schoolname", response.data.schoolname);
							BaseApp.mApp.kv.commit();
							Intent intent = new Intent(RegisterThird.this,RegisterSuccess.class);
							// finish before startActivity, so Back from the success screen skips
							// the password form.
							finish();
							startActivity(intent);
						} else {
							// A non-null response shows the server's msg. Concatenating with an
							// empty string turns a null msg into the text "null".
							ToastFactory.toast(RegisterThird.this, (response != null ? response.msg : "链接错误！") + "", "failed");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastFactory.toast(RegisterThird.this, "链接错误！", "error");
					}
				}, params);
		// The fixed tag marks this request within the shared queue.
		getDataResponse.setTag(1001);
		// Caching is turned off, so each registration is always sent to the server.
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}
}
