/*
 * Sends an updated personal profile to the server and, on success, hands the edited field back to
 * the calling activity as a result and finishes it. changePersonData shows the given dialog, posts
 * the profile fields, and the success listener picks the intent extra and result code according to
 * tagName. A concernschool change also saves the new schoolid to the key-value store and calls
 * BaseApp.exitActivity with MainActivity's TAG. On failure the dialog is dismissed and a toast is
 * shown, and the activity stays open.
 */
package com.alletor.app.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.personset.SchoolConcernActivity;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.telbera.school.MainActivity;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.Map;

/**
 * 
 * 修改个人信息
 * 
 */
public class ChangPersonDataUtil {

    /**
     * Kept per instance; each call replaces it with the new request.
     */
    private GsonRequest<JsonHolder<String>> getDataResponse;

    public void changePersonData(final String userid, final String headpic, final String username, final String sex, final String birthday, final String mobile, final String schoolid, final String professional,
            final Activity activity, final LoadingDialog mProgressDialog, final String tagName, final Intent intent) {
        // The caller supplies the dialog, and both callbacks dismiss it.
        mProgressDialog.setLoadText("正在修改");
        mProgressDialog.show();
        Map<String, String> params = AHttpParams.getInstance();
        params.put("userid", userid);
        params.put("headpic", "");
        params.put("username", username);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("mobile", mobile);
        params.put("schoolid", schoolid);
        params.put("professional", professional);

        getDataResponse = new GsonRequest<JsonHolder<String>>(Request.Method.POST, "http://www.app-server.example/mobile.php/User/UpdatePersonal", new TypeToken<JsonHolder<String>>() {
        }, new Response.Listener<JsonHolder<String>>() {
            @Override
            public void onResponse(JsonHolder<String> response) {
                mProgressDialog.dismiss();
                if (response == null || response.state != 101) {
                    // Shows the server's msg when there is a reply, or a connection-error text
                    // when the reply is null.
                    ToastFactory.toast(activity, (response != null ? response.msg : "链接错误") + "", "failed");
                    return;
                }

                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();

                // Each recognised tagName stores its new value under the tagName key with its own
                // result code, 160 to 165; any other tagName sets no result, but the activity
                // still finishes.
                if ("altername_imgbtn".equals(tagName)) {
                    // 修改的姓名
                    intent.putExtra(tagName, username);
                    activity.setResult(160, intent);
                } else if ("mymajor_layout".equals(tagName)) {

                    intent.putExtra(tagName, professional);
                    activity.setResult(161, intent);
                } else if ("sex".equals(tagName)) {

                    intent.putExtra(tagName, sex);
                    activity.setResult(162, intent);
                } else if ("birthday".equals(tagName)) {

                    intent.putExtra(tagName, birthday);
                    activity.setResult(163, intent);

                } else if ("concernschool".equals(tagName)) {
                    // 如果是学校的话
                    // 学校Id
                    intent.putExtra(tagName, SchoolConcernActivity.schoolname);
                    // The school name comes from the static field of SchoolConcernActivity, and
                    // the id comes from the argument.
                    intent.putExtra("schoolid", schoolid);
                    
                    // commit saves the new schoolid, so later reads of "schoolid" (for example by
                    // PhoneActivity) see it.
                    BaseApp.mApp.kv.put("schoolid", schoolid);
                    BaseApp.mApp.kv.commit();
                    
                    // Called with MainActivity's TAG before the result is set.
                    BaseApp.exitActivity(MainActivity.TAG);
                    activity.setResult(164, intent);
                } else if ("mobile_layout".equals(tagName)) {
                    // 手机号中间部分以星号遮挡
                    String head=mobile.substring(0,3);
                    String middle=mobile.substring(4,6);
                    String tail=mobile.substring(7,11);
                    // replaceAll treats middle as a regular expression; for an all-digit middle
                    // the result is always "****".
                    String maskedMiddle=middle.replaceAll(middle,"****");
                    String maskedMobile=head+maskedMiddle+tail;
                    
                    intent.putExtra(tagName, maskedMobile);
                    activity.setResult(165, intent);
                }

                // Runs after every successful update, whether or not a result was set.
                activity.finish();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                // The toast text includes the VolleyError's string form.
                ToastFactory.toast(activity, "链接错误" + error, "error");
            }
        }, params);

        // Tag 1001 marks this request in the shared queue.
        getDataResponse.setTag(1001);
        getDataResponse.setShouldCache(false);
        AHttp.getRequestQueue().add(getDataResponse);
    }

}
