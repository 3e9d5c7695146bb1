/*
 * Lists department phone numbers for the stored schoolid in a pull-to-refresh XListView and opens
 * the dialer with a tapped entry's number. loadData posts only the schoolid, so its page argument
 * is used just for logging. responseListener refills phoneList, which the adapter shares by
 * reference, and then stops the list indicators. A null or non-101 reply leaves the current list
 * and adapter as they are.
 */
package com.alletor.app.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alletor.app.BaseApp;
import com.alletor.app.MyActivity;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.PhoneModel;
import com.alletor.app.util.Log;
import com.alletor.app.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.R;
import com.telbera.school.adapter.PhoneAdapter;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 电话
 */
public class PhoneActivity extends MyActivity implements XListView.IXListViewListener {

    public static final String TAG = PhoneActivity.class.getSimpleName();

    /**
     * Shared by reference with every PhoneAdapter created here; it is cleared and refilled, not
     * reassigned.
     */
    private ArrayList<PhoneModel> phoneList = new ArrayList<PhoneModel>();
    private PhoneAdapter          mAdapter;

    /**
     * Set back to 1 on refresh; only logged, never sent.
     */
    private int                   page         = 1;
    /**
     * true makes responseListener clear the list and attach a new adapter; false would append.
     */
    private boolean               replaceList  = true;
    private String                userid;
    /**
     * Records the loadMore argument of the latest loadData call.
     */
    private boolean               loaderMore   = true;

    private XListView             mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_usual_v);

    }

    @Override
    public void initUi() {
        super.initUi();
        this.navTitleTv.setText("电话");
        this.navLeftBtn.setVisibility(View.VISIBLE);
        // The adapter created below is not attached here; the list gets its first adapter from
        // responseListener.
        mListView = (XListView) findViewById(R.id.ahedy_lv);
        mAdapter = new PhoneAdapter(this, phoneList);
        mListView.setXListViewListener(PhoneActivity.this);
        mListView.setPullLoadEnable(true);
        // Both pull gestures are routed to onRefresh and onLoadMore of this activity.
        mListView.setPullRefreshEnable(true);

    }

    @Override
    public void initListener() {
        super.initListener();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 号码
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneList.get(position - 1).tel));
                // Position 0 is the list header, so the first data row (position 1) reads
                // phoneList.get(0); ACTION_DIAL opens the dialer prefilled with the number and
                // does not place the call.
                startActivity(intentPhone);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // First load runs in replace mode with page 1.
        loadData(page, true);

    }

    protected void loadData(int page, boolean loadMore) {
        loaderMore = loadMore;
        Log.e(TAG, "当前页码：" + page);

        HashMap<String, String> params = AHttpParams.getInstance();
        // The school is read from the key-value store with an empty string as the default.
        params.put("schoolid", BaseApp.mApp.kv.getString("schoolid", "") + "");

        Log.d(TAG, " 获取消费券列表参数:" + params.toString());

        // Gson parses the reply into a JsonHolder of a PhoneModel list; the anonymous TypeToken
        // keeps the generic type at runtime.
        getDataResponse = new GsonRequest<JsonHolder<ArrayList<PhoneModel>>>(Request.Method.POST, "http://www.app-server.example/mobile.php//Index/DepartmentTel", new TypeToken<JsonHolder<ArrayList<PhoneModel>>>() {
        }, responseListener(), errorListener, params);
        // Uses tag 1002, the same tag as the collection list request.
        getDataResponse.setTag(1002);
        // Caching is disabled, so each refresh asks the server again.
        getDataResponse.setShouldCache(false);
        AHttp.getRequestQueue().add(getDataResponse);
    }

    private Response.Listener<JsonHolder<ArrayList<PhoneModel>>> responseListener() {
        return new Response.Listener<JsonHolder<ArrayList<PhoneModel>>>() {

            @Override
            public void onResponse(JsonHolder<ArrayList<PhoneModel>> response) {
                // Only a non-null reply with state 101 changes the list; otherwise the previous
                // entries stay on screen.
                if (response != null && response.state == 101) {
                    if (replaceList) {

                        if (phoneList.size() > 0) {
                            phoneList.clear();
                        }
                        phoneList.addAll(response.data);
                        // A fresh adapter over the same list is attached on each replacing load,
                        // which also gives the list its first adapter.
                        mAdapter = new PhoneAdapter(PhoneActivity.this, phoneList);
                        mListView.setAdapter(mAdapter);

                    } else {
                        phoneList.addAll(response.data);
                    }
                    // Required for the append branch, where the existing adapter is reused.
                    mAdapter.notifyDataSetChanged();
                }
                // Called whatever the outcome so neither indicator keeps spinning.
                stopLoad();
            }
        };
    }

    /**
     * Re-enables pull-up loading and sets the last-refresh label before a refresh request.
     */
    private void onLoad() {
        mListView.setPullLoadEnable(true);
        mListView.setRefreshTime("刚刚");
    }

    private void stopLoad() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and replaces the list.
        page = 1;
        replaceList = true;
        onLoad();
        loadData(page, true);
    }

    /**
     * 加载
     * 
     * @see com.alletor.app.xlistview.XListView.IXListViewListener#onLoadMore()
     */
    @Override
    public void onLoadMore() {
        // Only stops the indicators; no request is sent and the list is unchanged.
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

}
