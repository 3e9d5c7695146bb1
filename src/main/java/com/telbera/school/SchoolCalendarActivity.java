/*
 * Shows the school calendar page in the inherited web view, titled "校历". doGetBundleData reads the
 * page URL, title and share model from the launching intent for the base class to use. The nav
 * back button and the hardware back key both step back through the web view's history before the
 * activity is left through BaseApp.
 */
package com.telbera.school;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.alletor.app.AWebActivity;
import com.alletor.app.BaseApp;
import com.alletor.app.model.ShareModel;
import com.alletor.app.util.StringUtil;

public class SchoolCalendarActivity extends AWebActivity {
    private static final String TAG = SchoolCalendarActivity.class.getSimpleName();
    public static final int MY_ILLEGAL = 4;
    public static final int DESIGNATE_DDRIVE = 3;
    private final int PROGRESS_GONE = 1;
    private final int PROGRESS_SHOW = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3_web_usual_v);
    }

    @Override
    public void initUi() {
        super.initUi();
        navTitleTv.setText("校历");
    }

    public void doGetBundleData(){
        super.doGetBundleData();
        titleStr = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("cur_url");
        // Unlike the news page, the share model comes ready-made as a serializable extra; it is
        // null if the intent has no "shareModel" extra.
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");
    }

    public void initData(){
        super.initData();
        // Clears the nav title when the intent gave no title, which also overrides the fixed "校历"
        // text set in initUi.
        if (StringUtil.empty(titleStr)) {
            navTitleTv.setText("");
        }
    }

    @Override
    protected void leftBtnClick(View v) {
        exitCurActivity();
    }

    /**
     * Steps back one web page while there is history; on the first page it closes the activity by
     * its tag.
     */
    public void exitCurActivity(){
        if (mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            BaseApp.exitActivity(TAG);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows or hides the inherited progress bar for messages whose what is PROGRESS_SHOW or
     * PROGRESS_GONE; other codes are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(!Thread.currentThread().isInterrupted()){
                switch(msg.what){
                    case PROGRESS_GONE:
                        proBar.setVisibility(View.GONE);
                        break;
                    case PROGRESS_SHOW:
                        proBar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

}
