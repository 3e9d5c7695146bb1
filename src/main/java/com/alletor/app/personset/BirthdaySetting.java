/*
 * Screen where the user picks a birthday and submits it. Tapping the birthday row opens a
 * DatePickerDialog set to today; the chosen date is shown in mybirthday_text and kept in
 * changeBirthday. The confirm button in the nav bar reads that field: if a date was picked it
 * shows a LoadingDialog and hands the user id, the birthday, the dialog, the intent and the key
 * "birthday" to ChangPersonDataUtil.changePersonData; otherwise it shows a toast asking for a
 * birthday. The back button removes this activity from the app manager by its simple class name.
 */
package com.alletor.app.personset;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alletor.app.BaseApp;
import com.alletor.app.util.ChangPersonDataUtil;
import com.alletor.app.widget.LoadingDialog;
import com.telbera.school.R;
import com.zm.ahedy.AActivity;

import java.util.Calendar;

public class BirthdaySetting extends AActivity {
    /**
     * Tag for the log lines written in leftBtnClick.
     */
    public static String TAG = BirthdaySetting.class.getSimpleName();
    private ImageButton navLeftBtn;
    private TextView navRightBtn;
    private TextView navTitleTv;

    private RelativeLayout mybirthday_layout;
    private TextView mybirthday_text;
    private LoadingDialog mProgressDialog;
    private String userid;
    private Intent intent;
    /**
     * Stays null until a date is chosen, which is what the confirm handler checks.
     */
    private String changeBirthday;
    private ChangPersonDataUtil changPersonDataUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUi looks up its views by id, and those lookups depend on this layout being set
        // first.
        setContentView(R.layout.activity_birthday_setting);

    }

    @Override
    public void initUi() {
        super.initUi();
        intent = getIntent();
        navLeftBtn = (ImageButton) findViewById(R.id.nav_back_btn);
        navRightBtn = (TextView) findViewById(R.id.nav_search_btn);
        navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
        mybirthday_layout = (RelativeLayout) findViewById(R.id.mybirthday_layout);
        mybirthday_text = (TextView) findViewById(R.id.mybirthday_text);
        changPersonDataUtil = new ChangPersonDataUtil();
        // Reads the stored user id, falling back to an empty string when no value exists.
        userid = BaseApp.mApp.kv.getString("userid","");

        navTitleTv.setText("生日");
        navRightBtn.setText("确定");
    }

    @Override
    public void initListener() {
        super.initListener();
        mybirthday_layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                showBirthdayDialog(mybirthday_text);
            }});
        // The back listener is attached only when the layout provides a nav_back_btn view.
        if (null != navLeftBtn) {
            navLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftBtnClick(v);
                }
            });
        }
        navRightBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Requires a non-null, non-empty date, so pressing confirm before picking one only
                // shows the toast.
                if (changeBirthday != null && !"".equals(changeBirthday)) {
                    mProgressDialog = new LoadingDialog(BirthdaySetting.this);
                    mProgressDialog.show();
                    // The birthday goes in the fifth parameter and the other profile fields are
                    // passed as empty strings. The open dialog and the intent are passed along
                    // with the key "birthday".
                    changPersonDataUtil.changePersonData(userid, "", "", "",
                            changeBirthday, "", "", "", BirthdaySetting.this, mProgressDialog,
                            "birthday",intent);
                }else{
                    Toast.makeText(BirthdaySetting.this, "请选择生日", Toast.LENGTH_SHORT).show();
                }
            }});
    }




    protected void leftBtnClick(View v) {
        // Logs the manager's activity count before and after the removal, so the two lines show
        // whether the removal took effect.
        Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
        getAApplication().getAppManager().removeActivity(getClass().getSimpleName());
        Log.e(TAG, "----退出activity----" + getAApplication().getAppManager().size());
    }

    public void showBirthdayDialog(TextView textView){
        // The picker opens on the current date; Calendar.DATE gives the day of the month.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so monthOfYear 0 is shown as 1. Month
                        // and day are not zero-padded: 2 and 5 appear as 3-5.
                        mybirthday_text.setText(new StringBuilder()
                                .append(year).append("-").append((monthOfYear + 1))
                                .append("-").append(dayOfMonth).toString());
                        // Builds the same string again and keeps it so the confirm button can send
                        // it.
                        changeBirthday = new StringBuilder()
                                .append(year).append("-").append((monthOfYear + 1))
                                .append("-").append(dayOfMonth).toString();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        dialog.show();
    }



}
