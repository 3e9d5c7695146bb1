/*
 * Lists the schools the user does not follow, taken from the "list" extra, in a grid with a search
 * header. Tapping a school marks it and opens a confirmation dialog; confirming calls
 * concernSchool, which posts the follow request and closes the activity on success. The search
 * button calls searchSchool, which clears the grid's first adapter and, on success, swaps in an
 * adapter over the server results held in list. The item-click handler reads school, list and
 * searchKeyword, so it acts on the original data, on the search results, or on both, depending on
 * what has run before it. A touch outside the focused text field hides the soft keyboard.
 */
package com.telbera.school;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.ConcernSchoolData;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.NoAttentionedSchoolBean;
import com.alletor.app.util.ChangPersonDataUtil;
import com.alletor.app.widget.GridViewWithHeaderAndFooter;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.adapter.NoConcernSchoolAdapter;
import com.telbera.school.adapter.SchoolSearchAdapter;
import com.zm.ahedy.AActivity;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoConcernSchoolActivity extends AActivity {
    public static String TAG = NoConcernSchoolActivity.class.getSimpleName();
    private GridViewWithHeaderAndFooter school_gridview;
    private NoConcernSchoolAdapter noConcernSchoolAdapter;
    /**
     * Schools passed in by the launching intent; they back noConcernSchoolAdapter.
     */
    private ArrayList<NoAttentionedSchoolBean> school;
    /**
     * Search results from the last successful searchSchool call; item clicks use them only after
     * searchKeyword has been set.
     */
    private ArrayList<ConcernSchoolData> list;
    private SchoolSearchAdapter schoolSearchAdapter;
    private ImageButton navLeftBtn;
    private TextView navRightBtn;
    private TextView navTitleTv;//title
    private View viewHeader;
    private EditText changinfo_edit;
    private ImageView searchImg;
    private ChangPersonDataUtil changPersonDataUtil;// 修改个人数据的网络请求工具类
    // 关注学校接口
    private GsonRequest<JsonHolder> concernDataResponse;
    private GsonRequest<JsonHolder> cancelConcernDataResponse;
    private Bundle bundle;
    private Intent intent;
    private String schoolId;
    private String userid;
    /**
     * Grid position of the last tap that showed a mark; assigned here but not read in this class.
     */
    private int currentPosition =0;
    private LoadingDialog mProgressDialog;
    /**
     * Static, so the name of the last tapped school stays readable from other classes after this
     * activity is gone.
     */
    public static String schoolname;
    /**
     * Stays null until the search button is first tapped; after that it is never null again, even
     * when the field was empty, because getText().toString() returns a string.
     */
    private String searchKeyword = null;
    // 搜索学校接口
    private GsonRequest<JsonHolder<List<ConcernSchoolData>>> getDataResponse;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_school_concern);
    }

    @Override
    @SuppressLint("InflateParams")
    public void initUi() {
        super.initUi();
        intent = getIntent();
        bundle = intent.getExtras();
        // Assumes the launching intent carries extras with a serializable ArrayList under "list";
        // a missing bundle would fail here.
        school = (ArrayList<NoAttentionedSchoolBean>) bundle
                .getSerializable("list");
        userid = BaseApp.mApp.kv.getString("userid","");
        navLeftBtn = (ImageButton) findViewById(R.id.nav_back_btn);
        navRightBtn = (TextView) findViewById(R.id.nav_search_btn);
        navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
        viewHeader = getLayoutInflater().inflate(
                R.layout.myschoolgridheaderlayout, null);
        school_gridview = (GridViewWithHeaderAndFooter) findViewById(R.id.school_gridview);
        changinfo_edit = (EditText) viewHeader.findViewById(R.id.changinfo_edit);
        searchImg = (ImageView) viewHeader.findViewById(R.id.searchImg);
        changPersonDataUtil = new ChangPersonDataUtil();
        navTitleTv.setText("学校");
        mProgressDialog = new LoadingDialog(this);
        school_gridview.addHeaderView(viewHeader);
        noConcernSchoolAdapter = new NoConcernSchoolAdapter(school,NoConcernSchoolActivity.this);
        school_gridview.setAdapter(noConcernSchoolAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        if (null!=navLeftBtn){
            navLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftBtnClick(v);
                }
            });
        }

        school_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ImageView guanzhu_img;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                guanzhu_img = (ImageView) view.findViewById(R.id.guanzhu_img);
                // Only one item shows a mark at a time. The last marked ImageView is kept as the
                // grid's tag, so a tap on a new item hides the old mark, stores the new one and
                // shows it. A tap on an already marked item just hides its mark.
                if (guanzhu_img.isShown()) {
                    guanzhu_img.setVisibility(View.GONE);
                }else{
                    ImageView lastMark = (ImageView) school_gridview.getTag();
                    if (lastMark != null && lastMark.isShown()) {
                        lastMark.setVisibility(View.GONE);
                    }else if (lastMark == null) {
                        guanzhu_img.setVisibility(View.GONE);
                    }
                    currentPosition=position;
                    school_gridview.setTag(guanzhu_img);
                    guanzhu_img.setVisibility(View.VISIBLE);
                }
                // These two lookups run one after the other. When school is not empty and a search
                // has been made with results, both run and two confirmation dialogs open for the
                // same position.
                if (null!=school&&school.size()>0) {
                    schoolId = school.get(position).schoolid;
                    schoolname = school.get(position).name;
                    setSaveMyInfo(schoolId,mProgressDialog ,schoolname,guanzhu_img);
                }
                if (null!=searchKeyword) {
                    if (null!=list && list.size()>0) {
                        schoolId = list.get(position).id;
                        schoolname = list.get(position).name;
                        setSaveMyInfo(schoolId,mProgressDialog ,schoolname,guanzhu_img);
                    }
                }

            }
        });
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyword = changinfo_edit.getText().toString();
                searchSchool(searchKeyword);
            }
        });
    }

    /**
     * Removes this activity from the app manager by its simple class name and logs the manager's
     * size before and after.
     */
    protected void leftBtnClick(View v) {
        Log.e(TAG, "----退出activity----"+getAApplication().getAppManager().size());
        getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
        Log.e(TAG, "----退出activity----"+getAApplication().getAppManager().size());
    }

    // 关注学校接口
    private void concernSchool(String schoolid) {
        HashMap<String, String> params = AHttpParams.getInstance();
        params.put("userid",userid);
        params.put("schoolid",schoolid);
        concernDataResponse = new GsonRequest<JsonHolder>(
                Request.Method.POST,
                "http://www.campus-news.example/mobile.php/School/AddAttention",
                new TypeToken<JsonHolder>(){},
                new Response.Listener<JsonHolder>() {
                    @Override
                    public void onResponse(JsonHolder response) {
                        if (response!= null && response.state ==101) {
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // On a state of 101 the activity is closed through BaseApp before the
                            // toast appears; other states only dismiss the loading dialog and
                            // toast the server message or a fallback.
                            BaseApp.exitActivity(TAG);
                            ToastFactory.toast(NoConcernSchoolActivity.this,response.msg+"", "success");
                        }else{
                            mProgressDialog.dismiss();
                            ToastFactory.toast(NoConcernSchoolActivity.this,(response!=null?response.msg:"数据不存在")+"", "failed");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                        ToastFactory.toast(NoConcernSchoolActivity.this, "数据不存在", "error");
                    }
                }, params);
        concernDataResponse.setTag(1001);
        concernDataResponse.setShouldCache(false);
        AHttp.getRequestQueue().add(concernDataResponse);
    }

    // 搜索学校
    private void searchSchool(String keyword) {
        // Posts the keyword together with the user id, so the server can return results for this
        // user.
        HashMap<String, String> params = AHttpParams.getInstance();
        params.put("keyword",keyword);
        params.put("userid",userid);
        // Clears the original list at once, before the reply arrives; if the request fails, the
        // grid stays empty.
        if (null!=noConcernSchoolAdapter){
            noConcernSchoolAdapter.removeData();
        }
        getDataResponse = new GsonRequest<JsonHolder<List<ConcernSchoolData>>>(
                Request.Method.POST,
                "http://www.campus-news.example/mobile.php/Index/SearchSchool",
                new TypeToken<JsonHolder<List<ConcernSchoolData>>>(){},
                new Response.Listener<JsonHolder<List<ConcernSchoolData>>>() {
                    @Override
                    public void onResponse(JsonHolder<List<ConcernSchoolData>> response) {
                        if (null!=response && response.state ==101) {
                            // The cast relies on Gson building an ArrayList for a List field,
                            // which it does by default. The new adapter replaces the one set in
                            // initUi.
                            list = (ArrayList<ConcernSchoolData>) response.data;
                            schoolSearchAdapter = new SchoolSearchAdapter(list, NoConcernSchoolActivity.this);
                            school_gridview.setAdapter(schoolSearchAdapter);
                        }else {
                            if (null!=schoolSearchAdapter){
                              schoolSearchAdapter.removeData();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastFactory.toast(NoConcernSchoolActivity.this, "数据不存在", "error");
                    }
                }, params);
        getDataResponse.setTag(1001);
        getDataResponse.setShouldCache(false);
        AHttp.getRequestQueue().add(getDataResponse);
    }

    /**
     * The dialog is non-blocking: show() returns at once and the follow request is sent only from
     * the positive button. The progress dialog parameter is not used; the field mProgressDialog is
     * used instead. Whatever mark the item click just showed is hidden again right after the
     * dialog opens.
     */
    public void setSaveMyInfo(final String schoolid,final LoadingDialog progressDialog,String schoolName,final ImageView guanzhu_img){
        new AlertDialog.Builder(NoConcernSchoolActivity.this)
                .setTitle("提示")
                .setMessage("是否关注" + schoolName)
                .setPositiveButton("关注学校",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mProgressDialog.setLoadText("正在关注");
                                mProgressDialog.show();
                                concernSchool(schoolid);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
        if (null!=guanzhu_img&&guanzhu_img.isShown()) {
            guanzhu_img.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for hiding the keyboard; that event then goes through the
        // normal Activity dispatch.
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
     * Returns true only when the focused view is an EditText and the touch is outside its window
     * bounds. Example: a field at left 20, top 100, 300 wide and 40 high covers x 20 to 320 and y
     * 100 to 140; a touch at (10, 120) returns true. Because the tests are strict, a touch exactly
     * on an edge also returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
