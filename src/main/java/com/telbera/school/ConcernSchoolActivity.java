/*
 * Shows the schools the signed-in user follows in a grid, and lets the user unfollow one or open
 * it in MainActivity. Each onStart posts the user id to the attention endpoint. On success the
 * followed list gets an extra "add" cell at the end and is handed to MyConcernedSchoolAdapter,
 * while the not-followed list is kept for NoConcernSchoolActivity. Tapping a school marks it and
 * opens a dialog. Unfollowing sends a second request, and its success handler moves the entry at
 * currentPosition from the adapter into the not-followed list.
 */
package com.telbera.school;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.AttentionedSchoolBean;
import com.alletor.app.model.ConcernShoolModel;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.NoAttentionedSchoolBean;
import com.alletor.app.widget.GridViewWithHeaderAndFooter;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.adapter.MyConcernedSchoolAdapter;
import com.zm.ahedy.AActivity;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
//关注学校
public class ConcernSchoolActivity extends AActivity {
	private static final String TAG = ConcernSchoolActivity.class.getSimpleName();
	private View headerView;
	private View footerView;
	private GsonRequest<JsonHolder<ConcernShoolModel>> getDataResponse;/* json数据集合回复 **/
	private GsonRequest<JsonHolder> cancelConcernDataResponse;
	private GridViewWithHeaderAndFooter schoolGridview;
	private ProgressBar proBar;
	private ImageButton navLeftBtn;
	private TextView navTitleTv;
	private TextView nav_search_btn;
	private ImageView firstGuanzhuImg;
	private String schoolid;
	/**
	 * Index in attention of the most recent selection; the unfollow success handler reads it when
	 * the response arrives, so it must still point at the same item by then.
	 */
	private int currentPosition = 0;
	private int firstIn = 0;
	private String schoolname;
	private String userid;
	private String schoolidBind;//绑定的学校
	private LoadingDialog mProgressDialog;
	private MyConcernedSchoolAdapter myConcernedSchoolAdapter;
	private ArrayList<AttentionedSchoolBean> attention;
	/**
	 * Schools not followed; passed as a Serializable to NoConcernSchoolActivity and given a new
	 * front entry whenever an unfollow succeeds.
	 */
	private ArrayList<NoAttentionedSchoolBean> school;
	private ImageView guanzhu_img;
	private final int PROGRESS_GONE = 1;// 进度条消失
	private final int PROGRESS_SHOW = 2;// 进度条显示

	/**
	 * Toggles the progress bar by message code; onStart posts PROGRESS_SHOW and both callbacks of
	 * myConcernSchool post PROGRESS_GONE.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted())// 如果当前线程没有被中断
			{
				switch (msg.what) {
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_concern_school);
	}

	@Override
	public void doBeforeSetView() {
		super.doBeforeSetView();
	}

	@Override
	public void initUi() {
		super.initUi();
		// Both default to an empty string when nothing is stored; schoolidBind is the school the
		// unfollow dialog refuses to drop.
		userid = BaseApp.mApp.kv.getString("userid", "");
		schoolidBind = BaseApp.mApp.kv.getString("schoolid", "");
		mProgressDialog = new LoadingDialog(this);
		headerView = getLayoutInflater().inflate(R.layout.myconcerntext_layout, null);
		footerView = getLayoutInflater().inflate(R.layout.moreschooltext_layout, null);
		navLeftBtn = (ImageButton) findViewById(R.id.nav_back_btn);
		nav_search_btn = (TextView)findViewById(R.id.nav_search_btn);
		navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
		proBar = (ProgressBar) findViewById(R.id.ahedy_webview_pb);
		schoolGridview = (GridViewWithHeaderAndFooter) findViewById(R.id.school_gridview);
		schoolGridview.addHeaderView(headerView);
		navTitleTv.setText("学校");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every onStart, so coming back from NoConcernSchoolActivity reloads the list
		// and rebuilds the adapter.
		handler.sendEmptyMessage(PROGRESS_SHOW);// 打开进度条
		myConcernSchool(userid);
	}

	@Override
	public void initListener() {
		super.initListener();
		if (navLeftBtn != null) {
			navLeftBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					leftBtnClick(v);
				}

			});
		}
		
		//关注学页item
		schoolGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last attention entry is the "add" cell appended in myConcernSchool. With 3
				// followed schools the list has 4 entries, and position 3 opens the add page
				// instead of selecting.
				if (position != attention.size() - 1) {
					guanzhu_img = (ImageView) view.findViewById(R.id.guanzhu_img);
					// Tapping the item that is already marked only clears its mark and opens no
					// dialog.
					if (guanzhu_img.isShown()) {
						guanzhu_img.setVisibility(View.GONE);
					} else {
						ImageView lastMark;
						// The grid's tag holds the mark view of the previous selection, so only
						// one mark is visible at a time.
						lastMark = (ImageView) schoolGridview.getTag();
						if (lastMark != null && lastMark.isShown()) {
							lastMark.setVisibility(View.GONE); /** 隐藏以前选择的 */
						} else if (lastMark == null) {
							// 第一次进到GridView
							guanzhu_img.setVisibility(View.GONE);
						}
						currentPosition = position;
						schoolGridview.setTag(guanzhu_img);
						schoolid = attention.get(position).schoolid;
						schoolname = attention.get(position).name;
						guanzhu_img.setVisibility(View.VISIBLE);
						// The mark was just made visible and schoolid set, so setSelectorSchool's
						// checks pass and the dialog opens.
						setSelectorSchool(schoolname);
					}
				} else {
					/** 点击跳转到添加关注学校页面 */
					Intent intent = new Intent(ConcernSchoolActivity.this, NoConcernSchoolActivity.class);
					Bundle bundleObject = new Bundle();
					bundleObject.putSerializable("list", school);
					intent.putExtras(bundleObject);
					startActivity(intent);
				}
			}
		});
	}

	protected void leftBtnClick(View v) {
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
		// Logs the manager's size before and after the removal so the change is visible in the
		// log.
		getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
		Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());

	}

	// 获取我关注的学校信息
	private void myConcernSchool(String userid) {
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("userid", userid);
		getDataResponse = new GsonRequest<JsonHolder<ConcernShoolModel>>(Request.Method.POST, "http://api.campus-feed.example/mobile.php/School/Attention",
				new TypeToken<JsonHolder<ConcernShoolModel>>() {},
				new Response.Listener<JsonHolder<ConcernShoolModel>>() {
					@Override
					public void onResponse(JsonHolder<ConcernShoolModel> response) {
						// State 101 is the success code; otherwise the server message, or a
						// fallback text when there is no response, is toasted.
						if (response != null && response.state == 101) {
							attention = response.data.attention;
							school = response.data.school;
							if (school == null) {
								school = new ArrayList<NoAttentionedSchoolBean>();
							}
							// The placeholder has an empty id and goes last, which is what the
							// position check in the item listener relies on.
							attention.add(new AttentionedSchoolBean("", "添加关注", R.drawable.tianjia));
							myConcernedSchoolAdapter = new MyConcernedSchoolAdapter(attention,
									ConcernSchoolActivity.this);
							schoolGridview.setAdapter(myConcernedSchoolAdapter);
						} else {
							ToastFactory.toast(ConcernSchoolActivity.this,
									String.valueOf(response != null ? response.msg : "数据不存在"), "success");
						}
						handler.sendEmptyMessage(PROGRESS_GONE);// 关闭进度条
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						ToastFactory.toast(ConcernSchoolActivity.this, "数据不存在", "error");
						handler.sendEmptyMessage(PROGRESS_GONE);// 关闭进度条
					};
				}, params);
		// Both requests in this activity use tag 1001, and caching is off so each onStart fetches
		// fresh data.
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}

	public void setSaveMyInfo(final String schoolid, String schoolname) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("进入" + schoolname).setPositiveButton("取消关注", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The bound school can never be unfollowed from here; only other schools start the
				// loading dialog and request.
				if(!schoolidBind.equals(schoolid)){
				    mProgressDialog.setLoadText("正在取消关注");
				    mProgressDialog.show();
					cancelConcernSchool(schoolid);
				}else{
					Toast.makeText(ConcernSchoolActivity.this, "绑定学校不能取消关注", Toast.LENGTH_SHORT).show();
				}
			}
		}).setNegativeButton("进入学校", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new  Intent(ConcernSchoolActivity.this,MainActivity.class);
				intent.putExtra("schoolname", ConcernSchoolActivity.this.schoolname);
				intent.putExtra("schoolid", schoolid);
				// The result is one fresh MainActivity for the chosen school: this screen closes,
				// any MainActivity is removed by its TAG, then a new one starts. The schoolname
				// extra comes from the field set on selection.
				ConcernSchoolActivity.this.finish();
				BaseApp.exitActivity(MainActivity.TAG);
				startActivity(intent);
			}
		}).show();
		// show() does not block, so the mark is cleared as soon as the dialog appears. The next
		// tap on the same item therefore marks it again.
		if (guanzhu_img != null) {
			if (guanzhu_img.isShown()) {
				guanzhu_img.setVisibility(View.GONE);
			}
		}
	}

	private void cancelConcernSchool(String schoolid) {
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("userid", userid);
		params.put("schoolid", schoolid);
		cancelConcernDataResponse = new GsonRequest<JsonHolder>(Request.Method.POST,
				"http://api.campus-feed.example/mobile.php/School/DeleteAttention", new TypeToken<JsonHolder>() {},
				new Response.Listener<JsonHolder>() {
					@Override
					public void onResponse(JsonHolder response) {
						if (response != null && response.state == 101) {
							// The entry is copied from attention before the adapter deletes that
							// position, and inserted at index 0 so the add page lists it first.
							school.add(0,new NoAttentionedSchoolBean(attention.get(currentPosition).schoolid, attention.get(currentPosition).name,
									attention.get(currentPosition).schoolpic));
							myConcernedSchoolAdapter.deleteData(currentPosition);
							if(guanzhu_img.isShown()){
								guanzhu_img.setVisibility(View.GONE);
							}
							ToastFactory.toast(ConcernSchoolActivity.this,
									String.valueOf(response.msg),
									"success");
						} else {
							ToastFactory.toast(ConcernSchoolActivity.this,
									String.valueOf(response != null ? response.msg : "数据不存在"),
									"failed");
						}
						// The loading dialog is dismissed on success and failure alike, and the
						// error listener also dismisses it.
						mProgressDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						ToastFactory.toast(ConcernSchoolActivity.this, "数据不存在", "error");
						mProgressDialog.dismiss();
					};
				}, params);
		cancelConcernDataResponse.setTag(1001);
		cancelConcernDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(cancelConcernDataResponse);
	}

	/*
	 * 选中图标可见时弹出学校操作对话框
	 */
	public void setSelectorSchool(String schoolname) {
		if (guanzhu_img != null) {
			// schoolid stays null until the first selection, so no dialog can open before a school
			// has been picked.
			if (guanzhu_img.isShown() && this.schoolid != null) {
				setSaveMyInfo(schoolid, schoolname);
			}
		}
	}

}
