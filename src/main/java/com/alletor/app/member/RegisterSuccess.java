/*
 * Confirmation screen shown after registration, offering two ways on. One button opens the login
 * screen and closes this one; the other opens the profile editor while this screen stays
 * underneath it. The two buttons are looked up in initUi before setListener attaches their
 * handlers, so onCreate must call them in that order.
 */
package com.alletor.app.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alletor.app.personset.PersonSet;
import com.telbera.school.R;

public class RegisterSuccess extends Activity {
	
	private static final String TAG = RegisterSuccess.class.getSimpleName();
	private Button inputBtn;
	private Button completedata_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts a window feature request made before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register__success);
		initUi();
		setListener();
	}
	
	public void initUi(){
		inputBtn = (Button) findViewById(R.id.input_btn);
		completedata_btn = (Button) findViewById(R.id.completedata_btn);
	}
	
	public void setListener(){
		inputBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterSuccess.this,LoginActivity.class);
				// Finishing first takes this screen off the back stack, so Back from login does
				// not return here.
				finish();
				startActivity(intent);
			}
		});
		
		completedata_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterSuccess.this, PersonSet.class);
				startActivity(intent);
			}
		});
	}

}
