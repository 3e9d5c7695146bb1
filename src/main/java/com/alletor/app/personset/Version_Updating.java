/*
 * Shows the app version passed in the "versions" extra and lets the user run a manual update check
 * through UmengUpdateAgent. initListener turns off the agent's automatic popup and registers a
 * listener that shows the update dialog or a toast depending on the returned status; the button
 * forces a check whose result reaches that listener. The listener is set through a static call, so
 * the nav back button, onBackPressed and the back key each reset it to null.
 */
package com.alletor.app.personset;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.telbera.school.R;
import com.zm.ahedy.AActivity;

public class Version_Updating extends AActivity
{

	public static String TAG = ChangeSex.class.getSimpleName();
	private ImageButton navLeftBtn;
	private TextView nav_search_btn;
	private TextView navTitleTv;
	private Button updating_btn;
	/**
	 * Null when the extra is missing, in which case the label reads "校内头条  v null".
	 */
	private String versions;
	private TextView text_version;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_version__updating);
	}

	@Override
	public void initUi()
	{
		super.initUi();

		versions = getIntent().getStringExtra("versions");



		navLeftBtn = (ImageButton) findViewById(R.id.nav_back_btn);
		nav_search_btn = (TextView) findViewById(R.id.nav_search_btn);
		navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
		updating_btn = (Button) findViewById(R.id.updating_btn);
		text_version = (TextView) findViewById(R.id.text_version);

		navTitleTv.setText("版本更新");
		text_version.setText("校内头条  v "+versions);




	}

	@Override
	public void initListener()
	{
		super.initListener();

		if (navLeftBtn != null)
		{
			navLeftBtn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					leftBtnClick(v);
				}
			});
		}

		new UmengUpdateAgent();

		updating_btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Runs the update check on demand; its result arrives in the listener registered
				// below.
				UmengUpdateAgent.forceUpdate(Version_Updating.this);

			}
		});


		// With auto popup off, only the listener decides what to show.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
		{
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
			{
				// Statuses 0 and 2 both open the update dialog; any value without a case shows
				// nothing.
				switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(Version_Updating.this, updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(Version_Updating.this, "已是最新版本", Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						UmengUpdateAgent.showUpdateDialog(Version_Updating.this, updateInfo);
						break;
					case 3: // time out
						Toast.makeText(Version_Updating.this, "链接超时", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		});








	}






	protected void leftBtnClick(View v)
	{

		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
		getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
		UmengUpdateAgent.setUpdateListener(null);
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		UmengUpdateAgent.setUpdateListener(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Returning true without calling super.onKeyDown skips the default back handling, so
		// onBackPressed does not run for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			UmengUpdateAgent.setUpdateListener(null);
			getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
			return true;

		}
		else
		{
			// Every other key also removes this activity from the app manager before the default
			// handling runs.
			getAApplication().getAppManager().removeActivity(getClass().getSimpleName());

			return super.onKeyDown(keyCode, event);
		}

	}


}
