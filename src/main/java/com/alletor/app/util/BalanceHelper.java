/*
 * Sends balance-payment requests for the current user. doBalancePay asks the server to check the
 * amount to be paid from the balance behind a non-cancelable loading dialog, and shows a failure
 * toast unless the reply succeeds. doBalanceRollBack posts the same two fields to a rollback
 * endpoint with no dialog and no error listener. Both encode the stored username and the amount
 * with PwdUtil.getBaseStr before sending, and both disable response caching.
 */
package com.alletor.app.util;

import android.content.Context;
import android.os.Handler;

import com.alletor.app.BaseApp;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.JsonHolder;
import com.alletor.app.model.PayModel;
import com.alletor.app.widget.LoadingDialog;
import com.alletor.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.HashMap;

/**
 * 余额支付
 */
public class BalanceHelper {
    public static final String TAG = BalanceHelper.class.getSimpleName();

    /**
     * 余额支付的核对
     * 
     * @param context
     * @param handler
     * @param payModel
     */
    public static void doBalancePay(final Context context, final Handler handler, PayModel payModel) {
        final LoadingDialog ld = new LoadingDialog(context);
        // Not cancelable, so it stays up until the success or error callback dismisses it.
        ld.setCancelable(false);
        ld.setLoadText("正在核对...");
        ld.show();
        HashMap<String, String> params = AHttpParams.getInstance();
        // The username comes from the key-value store with an empty-string default, then goes
        // through PwdUtil.getBaseStr.
        params.put("mobile", PwdUtil.getBaseStr(BaseApp.mApp.kv.getString("username", "")));
        // Amount taken from payModel.getUseBalance(), encoded the same way as the username.
        params.put("money", PwdUtil.getBaseStr(payModel.getUseBalance()));
        Log.d(TAG, " params is :" + params.toString());
        GsonRequest<JsonHolder<String>> request = new GsonRequest<JsonHolder<String>>(Request.Method.POST, "http://www.app-server.example/mobile.php/set_pay_reset_yue", new TypeToken<JsonHolder<String>>() {
        }, new Response.Listener<JsonHolder<String>>() {

            @Override
            public void onResponse(JsonHolder<String> response) {
                // Dismissed first, so the dialog closes on every reply, including a failed one.
                ld.dismiss();
                Log.d(TAG, " http response :" + response);
                // A null reply or any state other than 101 shows the same toast as a network
                // error; a success shows nothing.
                if (response == null || response.state != 101)
                    ToastFactory.toast(context, "余额异常!", "failed");

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures dismiss the dialog and show the same failure text as a rejected
                // reply.
                ld.dismiss();
                ToastFactory.toast(context, "余额异常!", "failed");
            }
        }, params);
        request.setShouldCache(false);
        AHttp.getRequestQueue().add(request);
    }

    /**
     * 回滚余额支付的核对
     * 
     * @param context
     * @param handler
     * @param payModel
     */
    public static void doBalanceRollBack(final Context context, final Handler handler, PayModel payModel) {
        // Sends the same mobile and money fields as doBalancePay, without a loading dialog.
        HashMap<String, String> params = AHttpParams.getInstance();
        params.put("mobile", PwdUtil.getBaseStr(BaseApp.mApp.kv.getString("username", "")));
        params.put("money", PwdUtil.getBaseStr(payModel.getUseBalance() + ""));
        Log.d(TAG, " params is :" + params.toString());
        GsonRequest<JsonHolder<String>> request = new GsonRequest<JsonHolder<String>>(Request.Method.POST, "http://www.app-server.example/mobile.php/set_pay_rollback_yue", new TypeToken<JsonHolder<String>>() {
        }, new Response.Listener<JsonHolder<String>>() {

            @Override
            public void onResponse(JsonHolder<String> response) {
                Log.d(TAG, " http response :" + response);
                if (response != null && response.state == 101) {
                    String msg = response.msg;
                }
            }
        }, null, params);
        // Caching is off so a rollback is never answered from a stored response.
        request.setShouldCache(false);
        AHttp.getRequestQueue().add(request);
    }

}
