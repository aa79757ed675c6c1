/*
 * Posts an IP to a location service and hands the parsed province and city to a listener on the
 * main thread.
 */
package com.calretro.location;

import com.calretro.http.OkHttpClientManager;
import com.calretro.http.ResultCallback;
import com.calretro.log.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GetIPLocation {
    private static final String IP_LOCATION_URL = "https://iplocation.example/ip/location";

    //ip为空时查询本机地址
    public static void getResult(String ip, final IpResultListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ip", ip);
        OkHttpClientManager.getInstance().postAsyn(IP_LOCATION_URL, params, new ResultCallback<String>() {
            @Override
            public void onError(Call call, Exception e) {
                // Errors, non-2xx replies included, are only logged and the listener is not
                // called, so the caller gets no answer at all.
                LogUtils.e("getIPLocation error:" + e);
            }

            @Override
            public void onResponse(String response) {
                // Gson maps the JSON keys province_id and city_name onto LocationIPResult and
                // ignores any other keys.
                listener.onResult(new Gson().fromJson(response, LocationIPResult.class));
            }
        }, null);
    }
}
