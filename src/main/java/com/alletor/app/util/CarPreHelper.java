/*
 * Fetches account data into the static Constant.CAR_PRE_DATA and leaves it there for other code to
 * read. getData returns at once when that array already holds more than one element. Otherwise it
 * posts the shared parameters and stores response.data only when the reply is non-null with state
 * 101.
 */
package com.alletor.app.util;

import android.content.Context;

import com.alletor.app.config.Constant;
import com.alletor.app.http.AHttpParams;
import com.alletor.app.model.CarPreModel;
import com.alletor.app.model.JsonHolder;
import com.google.gson.reflect.TypeToken;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Request;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.my.GsonRequest;

import java.util.HashMap;

public class CarPreHelper {
    public static final String TAG = CarPreHelper.class.getSimpleName();

    /**
     * 获取用户账户信息，已有缓存数据时不请求
     */
    public static void getData(final Context context) {
        // Because the test is length > 1, a cached array with a single element still triggers a
        // new request.
        if (Constant.CAR_PRE_DATA != null && Constant.CAR_PRE_DATA.length > 1)
            return;
        HashMap<String, String> params = AHttpParams.getInstance();
        Log.d(TAG, " params is :" + params.toString());
        GsonRequest<JsonHolder<CarPreModel[]>> request = new GsonRequest<JsonHolder<CarPreModel[]>>(Request.Method.POST, "http://www.app-server.example/mobile.php/get_account_info", new TypeToken<JsonHolder<CarPreModel[]>>() {
        }, new Response.Listener<JsonHolder<CarPreModel[]>>() {

            @Override
            public void onResponse(JsonHolder<CarPreModel[]> response) {
                Log.d(TAG, " http response :" + response);
                // Failed or rejected replies leave the cached array unchanged; no error listener
                // is registered.
                if (response != null && response.state == 101)
                    Constant.CAR_PRE_DATA = response.data;
            }
        }, null, params);
        request.setShouldCache(false);
        AHttp.getRequestQueue().add(request);
    }
}
