/*
 * Second step of password recovery: reads the mobile number passed by FindPwdOne, asks for the new
 * password twice and, when both match, sends it with the number to the server. The password goes
 * through MD5.getMD5Str before it is sent. On state 101 it shows the server message and replaces
 * itself with LoginActivity; otherwise it shows the server message or a connection-error text and
 * stays open.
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

import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.JsonHolder;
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

public class FindPwdTwo extends Activity{
	private static final String TAG=FindPwdTwo.class.getSimpleName();
	private Button commitBtn;
	private Button backBtn;
	private EditText passwordone_et;
	private EditText passwordtwo_et;
	private Intent intent;
	private String mobile;
	private String passwordone;
	private String passwordtwo;
	private GsonRequest<JsonHolder> getDataResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_find_pwd_two);
		intent=getIntent();
		// Null if the activity was started without the "mobile" extra; the value is sent
		// unchanged.
		mobile=intent.getStringExtra("mobile");
		initUI();
		setListener();
	}
	public void initUI(){
		commitBtn=(Button)findViewById(R.id.commit_btn);
		backBtn=(Button)findViewById(R.id.back_btn);
		passwordone_et=(EditText)findViewById(R.id.passwordone_et);
		passwordtwo_et=(EditText)findViewById(R.id.passwordtwo_et);
	}
	
	public void setListener(){
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FindPwdTwo.this.finish();
			}
		});
		commitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				passwordone=passwordone_et.getText().toString().trim();
				passwordtwo=passwordtwo_et.getText().toString().trim();
				// Both fields must be non-empty after trimming and then equal; each failed check
				// shows a toast and sends nothing.
				if(!"".equals(passwordone)&&!"".equals(passwordtwo)){
					if(passwordone.equals(passwordtwo)){
						// The two strings are equal here, so hashing passwordtwo gives the same
						// result as hashing passwordone.
						findPwd(MD5.getMD5Str(passwordtwo),mobile);
					}else{
						Toast.makeText(FindPwdTwo.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					Toast.makeText(FindPwdTwo.this, "请输入新密码", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
	}
	
	private void findPwd(String password, String mobile) {
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("password", password);
		params.put("mobile", mobile);
		
		getDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST,"http://www.school-news.example/mobile.php/User/FindPwd", new TypeToken<JsonHolder>(){}, new Response.Listener<JsonHolder>() {
			public void onResponse(JsonHolder response) {
				if(response!=null&&response.msg!=null&&response.state==101){
					Intent intent=new Intent(FindPwdTwo.this, LoginActivity.class);
					ToastFactory.toast(FindPwdTwo.this, response.msg+"", "success");
					// Finished before LoginActivity starts, so going back does not return to the
					// reset form.
					FindPwdTwo.this.finish();
					startActivity(intent);
				}else{
					// Concatenating "" turns the chosen text into a String; a null response falls
					// back to the fixed error text.
					ToastFactory.toast(FindPwdTwo.this, (response!=null?response.msg:"链接错误")+"", "failed");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastFactory.toast(FindPwdTwo.this, "链接错误", "error");
			}
		}, params);
		// Same tag and no-cache settings as the requests in FindPwdOne.
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}
}
