/*
 * Shows the signed-in user's collected items in a pull-to-refresh XListView and opens a detail
 * screen for a tapped item. loadData posts the stored userid with the current page and a page size
 * of 15. responseListener fills collectList, which each adapter shares by reference, and then
 * stops the list's refresh and load-more indicators. Pulling down resets page to 1 and replaceList
 * to true before reloading, while pulling up only stops the indicators.
 */
package com.alletor.app.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alletor.app.BaseApp;
import com.alletor.app.MyActivity;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.CollectModel;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.util.Log;
import com.alletor.app.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.NewsDetailActivity;
import com.telbera.school.R;
import com.telbera.school.adapter.CollectAdapter;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收藏
 */
public class CollectActivity extends MyActivity implements XListView.IXListViewListener {

    public static final String TAG = CollectActivity.class.getSimpleName();

    /**
     * Backing data shared by reference with every CollectAdapter created here; it is cleared and
     * refilled rather than replaced, so the attached adapter sees the new items after
     * notifyDataSetChanged.
     */
    private ArrayList<CollectModel> collectList = new ArrayList<CollectModel>();
    private CollectAdapter mAdapter;

    /**
     * Page number sent to the server; set to 1 on refresh and not advanced anywhere in this class.
     */
    private int           page       = 1;
    /**
     * Read by responseListener: true clears the list and attaches a fresh adapter, false appends
     * to the existing data.
     */
    private boolean       replaceList = true;
    /**
     * Re-read from the key-value store on every loadData call, with an empty string as the
     * default.
     */
    private String        userid;
    /**
     * Records the loadMore argument of the latest loadData call.
     */
    private boolean       loaderMore = true;

    private XListView     mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_usual_v);
    }

    @Override
    public void initUi() {
        super.initUi();
        this.navTitleTv.setText("收藏");
        this.navLeftBtn.setVisibility(View.VISIBLE);
        // The adapter built below is not attached yet; the list first gets an adapter when a
        // response arrives.
        mListView = (XListView) findViewById(R.id.ahedy_lv);
        mAdapter = new CollectAdapter(this, collectList);
        mListView.setXListViewListener(CollectActivity.this);
        // Both pull directions report back to this activity through onRefresh and onLoadMore.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);

    }

    @Override
    public void initData() {
        super.initData();
        // The first load uses page 1 and the default replaceList of true, so the response replaces
        // the list.
        loadData(page, true);

    }

    @Override
    public void initListener() {
        super.initListener();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表首项为下拉刷新头部，数据下标需减一
                Intent intent = new Intent();
                // Tapping the first data row gives position 1 and reads collectList.get(0);
                // cur_url is the item URL with "/app/1" appended, while share_url below is the
                // bare URL.
                intent.putExtra("cur_url", collectList.get(position - 1).url + "/app/1");

                intent.putExtra("share_url", collectList.get(position - 1).url);
                intent.putExtra("title", collectList.get(position - 1).title);
                intent.putExtra("image", collectList.get(position - 1).thumb);
                intent.putExtra("articleid", collectList.get(position - 1).id);
                // Passed as the string "1", not as a boolean.
                intent.putExtra("iscollection", "1");
                intent.setClass(CollectActivity.this, NewsDetailActivity.class);
                startActivity(intent);

            }
        });
    }

    protected void loadData(int page, boolean loadMore) {
        loaderMore = loadMore;
        userid = BaseApp.mApp.kv.getString("userid", "");
        Log.e(TAG, "当前页码：" + page);

        HashMap<String, String> params = AHttpParams.getInstance();

        params.put("userid", userid + "");
        params.put("page", page + "");
        // Every request asks for pages of 15 items.
        params.put("pagesize", 15 + "");

        Log.d(TAG, " 获取消费券列表参数:" + params.toString());

        // Gson parses the reply into a JsonHolder wrapping a list of CollectModel; the anonymous
        // TypeToken subclass keeps that generic type at runtime.
        getDataResponse = new GsonRequest<JsonHolder<ArrayList<CollectModel>>>(Request.Method.POST, "http://www.app-server.example/mobile.php//Index/MyCollection", new TypeToken<JsonHolder<ArrayList<CollectModel>>>() {
        }, responseListener(), errorListener, params);
        // Tag 1002 is the same tag that PhoneActivity gives its request.
        getDataResponse.setTag(1002);
        // Caching is off, so every refresh goes to the server.
        getDataResponse.setShouldCache(false);
        AHttp.getRequestQueue().add(getDataResponse);
    }

    private Response.Listener<JsonHolder<ArrayList<CollectModel>>> responseListener() {
        return new Response.Listener<JsonHolder<ArrayList<CollectModel>>>() {

            @Override
            public void onResponse(JsonHolder<ArrayList<CollectModel>> response) {
                // Success means a non-null response whose state is 101; anything else empties the
                // list in the else branch.
                if (response != null && response.state == 101) {
                    if (replaceList) {

                        if (collectList.size() > 0) {
                            collectList.clear();
                        }
                        collectList.addAll(response.data);
                        // A new adapter over the same list is attached on every replacing load,
                        // which is also how the first adapter gets attached.
                        mAdapter = new CollectAdapter(CollectActivity.this, collectList);
                        mListView.setAdapter(mAdapter);

                    } else {
                        collectList.addAll(response.data);
                    }
                    // Needed for the append branch, where the adapter is not recreated.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null response or any other state clears the items and attaches an empty
                    // adapter, so stale rows disappear.
                    collectList.clear();
                    mAdapter = new CollectAdapter(CollectActivity.this, collectList);
                    mListView.setAdapter(mAdapter);
                }
                // Runs on both branches so the refresh header and load-more footer stop spinning.
                stopLoad();
            }
        };
    }

    /**
     * Called before a refresh request: re-enables pull-up loading and sets the text shown as the
     * last refresh time.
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
        // Refresh always restarts from page 1 in replace mode.
        page = 1;
        replaceList = true;
        onLoad();
        loadData(page, true);
    }

    @Override
    public void onLoadMore() {
        // Stops both indicators at once without sending a request, so page and collectList stay as
        // they are.
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

}
