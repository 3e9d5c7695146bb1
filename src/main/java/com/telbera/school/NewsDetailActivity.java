/*
 * Shows a news article in the inherited web view and adds share and collect buttons to its title
 * bar. doGetBundleData reads the title, URLs, image, article id and collect flag from the
 * launching intent and fills the share model; initUI later uses that flag to show or hide the
 * collect icon and pick its image. A collect tap flips the flag and icon at once, then
 * collectionNews posts to the server, and its callbacks flip both back if the call fails. Back
 * navigation first steps back through the web view's history before leaving the activity.
 */
package com.telbera.school;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alletor.app.AWebActivity;
import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.ShareModel;
import com.alletor.app.util.ShareHelper;
import com.alletor.app.util.StringUtil;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.sso.UMSsoHandler;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.HashMap;

public class NewsDetailActivity extends AWebActivity {
    private static final String TAG = NewsDetailActivity.class.getSimpleName();
    private String title;
    private String image;
    /**
     * Collect flag as a string: "1" means collected; any other non-empty value means not
     * collected; null, "" or "null" hides the collect button.
     */
    private String iscollection;
    private String articleid;
    private String userid;
    private ImageView shareIv;
    private ImageView collectIv;
    private LoadingDialog mProgressDialog;
    /**
     * Holds the most recent collect request; each tap builds and queues a new one.
     */
    private GsonRequest<JsonHolder> collectResponse;
    public static final int MY_ILLEGAL = 4;
    public static final int DESIGNATE_DDRIVE = 3;
    private final int PROGRESS_GONE = 1;
    private final int PROGRESS_SHOW = 2;
    /**
     * Share payload handed to ShareHelper; its fields are filled in doGetBundleData from the
     * intent extras.
     */
    ShareModel share = new ShareModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3_web_usual_v);
        // Must follow setContentView, because initUI looks up the share and collect icons in that
        // layout.
        initUI();
    }

    private void initUI(){
        collectIv = (ImageView) findViewById(R.id.cllect_iv);
        shareIv = (ImageView) findViewById(R.id.share_iv);
        shareIv.setVisibility(View.VISIBLE);
        collectIv.setVisibility(View.VISIBLE);
        mProgressDialog = new LoadingDialog(this);
        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.begin(NewsDetailActivity.this,share);
            }
        });
        // The update is optimistic: icon and flag change before the request is sent, and
        // collectionNews reverts them on failure. For example, with iscollection "0" a tap sets
        // "1" and the yellow icon; if the server then returns a state other than 101, the flag
        // goes back to "0" and the plain icon returns.
        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iscollection.equals("1")){
                    collectIv.setBackgroundResource(R.drawable.article_collection);
                    mProgressDialog.setLoadText("正在取消收藏");
                    mProgressDialog.show();
                    iscollection = "0";
                    collectionNews();
                }else{
                    collectIv.setBackgroundResource(R.drawable.article_collection_y);
                    mProgressDialog.setLoadText("正在收藏");
                    mProgressDialog.show();
                    iscollection = "1";
                    collectionNews();
                }
            }
        });
        // The check runs once, at setup, so it only sees a value that doGetBundleData has already
        // stored; if iscollection is still null here, the collect icon stays hidden.
        if(iscollection ==null||"null".equals(iscollection)||"".equals(iscollection)){
            collectIv.setVisibility(View.GONE);
        }else{
            if(iscollection!= null && iscollection.equals("1")){
                collectIv.setBackgroundResource(R.drawable.article_collection_y);
            }
        }

    }


    /**
     * Sends the same request to collect or uncollect: only userid and articleid are posted, never
     * the new iscollection value. A state of 101 counts as success; anything else, or a network
     * error, toggles iscollection back and redraws the icon to match.
     */
    private void collectionNews(){
        HashMap<String, String> params =  AHttpParams.getInstance();
        // The user id is read from the app's key-value store on every call, so it reflects the
        // current login; an empty string is posted if none is stored.
        userid = BaseApp.mApp.kv.getString("userid","");
        params.put("userid",userid);
        params.put("articleid",articleid);
        collectResponse = new GsonRequest<JsonHolder>(
                Request.Method.POST,
                "http://www.campus-news.example/mobile.php//Index/CollectionArticle",
                new TypeToken<JsonHolder>(){},
                new Response.Listener<JsonHolder>() {
                    @Override
                    public void onResponse(JsonHolder response) {
                        if (response!= null && response.state ==101) {
                            ToastFactory.toast(NewsDetailActivity.this,response.msg+"", "success");
                        }else{
                            // Undoes the toggle made in the click handler. The toast shows the
                            // server message, or a fixed fallback text when the response is null.
                            iscollection = "1".equals(iscollection) ? "0" : "1";
                            collectIv.setBackgroundResource("1".equals(iscollection) ? R.drawable.article_collection_y : R.drawable.article_collection);
                            ToastFactory.toast(NewsDetailActivity.this,(response!=null?response.msg:"数据不存在")+"", "failed");
                        }
                        mProgressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                        iscollection = "1".equals(iscollection) ? "0" : "1";
                        collectIv.setBackgroundResource("1".equals(iscollection) ? R.drawable.article_collection_y : R.drawable.article_collection);
                        ToastFactory.toast(NewsDetailActivity.this, "数据不存在", "error");
                    }
                }, params);
        collectResponse.setTag(1001);
        // Keeps this POST response out of the request queue's cache, so every tap reaches the
        // server.
        collectResponse.setShouldCache(false);
        AHttp.getRequestQueue().add(collectResponse);
    }

    @Override
    public void doGetBundleData() {
        super.doGetBundleData();
        // titleStr and mUrl are the base web activity's fields. initData clears the nav title when
        // titleStr is empty.
        titleStr = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("cur_url");
        title = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        articleid = getIntent().getStringExtra("articleid");
        iscollection = getIntent().getStringExtra("iscollection");
        String url = getIntent().getStringExtra("share_url");
        share.dialogtitle = title;
        share.title = title;
        share.content = title;
        share.sharestr = title;
        share.imgurl = image;
        // The share goes out as a link to the share_url extra, with the article title used for the
        // dialog title, the heading and the body.
        share.type = ShareHelper.ShareType.SHARE_URL;
        share.url = url;
    }

    @Override
    public void initData() {
        super.initData();
        if (StringUtil.empty(titleStr)) {
            navTitleTv.setText("");
        }
    }

    @Override
    protected void leftBtnClick(View v) {
        exitCurActivity();
    }

    /**
     * Shared by the nav back button; onKeyDown repeats the same web-history check for the hardware
     * back key.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share controller's SSO handler for this request code, if one is
        // registered, so a social-platform login started while sharing can finish.
        UMSsoHandler ssoHandler = ShareHelper.mController.getConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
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
