/*
 * Runs the first registration step, where a school is chosen and the agreement accepted. initUI
 * shows a loading dialog and calls searchSchool with an empty keyword, a GET whose reply fills
 * list. The select-school button then opens a SelectorSchoolWindow over list, passing this
 * activity as both OnItemClickListener and TextWatcher, so afterTextChanged can start keyword
 * searches (POSTs) whose hits replace the list view's adapter. Picking an item stores its id in
 * schoolid. The next button needs that id and the checked agreement box before it starts
 * RegisterSecond with the id as an extra.
 */
package com.alletor.app.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.SelectorSchoolData;
import com.alletor.app.util.SelectorSchoolWindow;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.R;
import com.telbera.school.adapter.SchoolAdapter;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class RegisterOne extends Activity implements OnItemClickListener,TextWatcher{
    public static final String TAG = RegisterOne.class.getSimpleName();
    private Button backBtn,nextBtn,selectorSchoolBtn;
    private CheckBox agreetCb;
    private SelectorSchoolWindow selectorSchoolWindow;
    private View selectorSchoolWindowView;
	private TextView  agreement_tv;
	/**
	 * Set only by onItemClick; the next button treats null or empty as no school chosen.
	 */
	private String schoolid;
	private String text;
	
	private ListView selector_school_lv;
	/**
	 * Null until a search reply arrives; it is set from replies whose keyword was empty or whose
	 * result had no entries, and it is handed to each new SelectorSchoolWindow.
	 */
	private ArrayList<SelectorSchoolData> list;
	private GsonRequest<JsonHolder<List<SelectorSchoolData>>> getDataResponse;
	private LoadingDialog mProgressDialog;
	private ArrayList<SelectorSchoolData> searchResults;
	/**
	 * Stays null until a keyword search returns hits, and it is passed to each window built
	 * afterwards.
	 */
	private SchoolAdapter schoolAdapter = null;
  
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is created without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
       
        setContentView(R.layout.activity_register_one);
        
        initUI();
        
        setListener();
    }
    
    public void initUI(){
    	// The dialog is shown before the first search is queued; either callback of searchSchool
    	// dismisses it.
    	mProgressDialog = new LoadingDialog(this);  
		mProgressDialog.setLoadText("正在加载中");  
		if(!mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
		this.searchSchool("");
    	this.selectorSchoolBtn = (Button) this.findViewById(R.id.selector_school_btn);
    	this.nextBtn = (Button) this.findViewById(R.id.next_btn);
    	this.backBtn = (Button) this.findViewById(R.id.back_btn);
    	this.agreetCb = (CheckBox) this.findViewById(R.id.agreet_cb);
    	// The agreement box starts checked, so the agreement test passes unless the user unticks
    	// it.
    	this.agreetCb.setChecked(true);
    	this.agreement_tv = (TextView) this.findViewById(R.id.agreement_tv);
    }

    public void setListener(){
    	this.backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RegisterOne.this.finish();
			}
		});
    	
    	this.selectorSchoolBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A new window is built on every tap from whatever list and schoolAdapter hold at
				// that moment.
				selectorSchoolWindow = new SelectorSchoolWindow(RegisterOne.this,list,RegisterOne.this, RegisterOne.this, schoolAdapter);
				selectorSchoolWindow.showAtLocation(RegisterOne.this.selectorSchoolBtn, Gravity.BOTTOM, 0, 0);
				selectorSchoolWindowView = selectorSchoolWindow.getContentView();
				// The list view is looked up again inside each new window so that item taps reach
				// onItemClick and later keyword results can be set on it.
				selector_school_lv = (ListView) selectorSchoolWindowView.findViewById(R.id.selector_school_lv);
				selector_school_lv.setOnItemClickListener(RegisterOne.this);
			}
		});
    	
    	this.nextBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The agreement is checked before the school, so with neither done only the
				// agreement toast appears.
				if(agreetCb.isChecked()){
					if(schoolid != null && !"".equals(schoolid)){
						Intent intent = new Intent(RegisterOne.this,RegisterSecond.class);
						// Finishing first takes this step off the back stack, so Back from
						// RegisterSecond does not return here.
						RegisterOne.this.finish();
						intent.putExtra("schoolid", schoolid);
						startActivity(intent);
					}else{
						Toast.makeText(RegisterOne.this," 请选择学校", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(RegisterOne.this," 请阅读并同意《用户协议》", Toast.LENGTH_SHORT).show();
				}
			} 
		}); 
    	
    	this.agreement_tv.setOnClickListener(new OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			Intent intent = new Intent();
    			intent.setClass(RegisterOne.this, AgreementActivity.class);
    			startActivity(intent);
    		}
    	});
    
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The item is read from the adapter at that position, so it is the entry from whichever
		// list, initial or keyword results, is bound at the time.
		SelectorSchoolData school = (SelectorSchoolData) parent.getItemAtPosition(position);
		selectorSchoolBtn.setText(school.name);
		schoolid = school.id;
		if(selectorSchoolWindow.isShowing()){
			selectorSchoolWindow.dismiss();
		}
	}
	/**
	 * An empty keyword sends a GET to a fixed path with params set to null, and any other keyword
	 * is POSTed as the keyword field. On a state 101 reply, a non-empty keyword with at least one
	 * hit gets a new SchoolAdapter on selector_school_lv; every other success stores the data in
	 * list.
	 */
	private   void searchSchool(String keyword){  
	    HashMap<String, String> params = AHttpParams.getInstance();
	    int method;
	    String  path;
		if("".equals(keyword)){
			method = Request.Method.GET;
			path = "http://www.campus-app.example/mobile.php/User/SelSchool/keyword";
			params = null;
		}else{
			params.put("keyword", keyword);
			method = Request.Method.POST;
			path = "http://www.campus-app.example/mobile.php/User/SelSchool/";
		}
		getDataResponse = new GsonRequest<JsonHolder<List<SelectorSchoolData>>>(method, path,
				new TypeToken<JsonHolder<List<SelectorSchoolData>>>() {
				}, new Response.Listener<JsonHolder<List<SelectorSchoolData>>>() {

			@Override
			public void onResponse(JsonHolder<List<SelectorSchoolData>> response) {
				if(mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				if (response != null && response.state == 101) {
					List<SelectorSchoolData> listData = response.data;
			        searchResults = (ArrayList<SelectorSchoolData>)listData;
					if(! keyword.equals("")&&searchResults.size()>0){
						
						schoolAdapter = new SchoolAdapter(RegisterOne.this, searchResults);
						
						selector_school_lv.setAdapter(schoolAdapter);
					}else{
						list = (ArrayList<SelectorSchoolData>)listData;
					}
				} else if (response == null || !"数据为空".equals(response.msg)) {
					ToastFactory.toast(RegisterOne.this, (response != null ? response.msg : "链接错误！") + "", "error");
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				ToastFactory.toast(RegisterOne.this, "链接错误！", "error");
			}
		} , params);
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}

	 /**
	  * Left empty; only afterTextChanged reacts to edits.
	  */
	 @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	      
	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	      
	    }

	    @Override
	    public void afterTextChanged(Editable s) {
	    	// Searches for any non-empty text except a single ASCII letter. matches() needs the
	    	// whole text to be one letter, so "a" is skipped while "ab" or "北" starts a POST
	    	// search.
	    	text = s.toString();
	    	Pattern p = Pattern.compile("[a-zA-Z]");//判断是否为单个字母
	    	Matcher matcher = p.matcher(text);
	        if(!"".equals(text)&&!matcher.matches()){ 
	        	searchSchool(text);
	        }
	    } 
}
