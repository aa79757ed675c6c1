/*
 * Lazily creates one shared manager whose single OkHttpClient posts URL-encoded forms
 * asynchronously. postAsyn builds the form from the map and enqueues the call on OkHttp's own
 * threads. Both outcomes go through deliver, which posts to a Handler on the main looper, so the
 * ResultCallback always runs on the main thread. Transport failures and non-2xx replies reach
 * onError; only 2xx bodies reach onResponse.
 */
package com.calretro.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientManager {
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads calling it first at the same moment cannot create two
     * managers.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    //异步POST表单, 回调在主线程; 非2xx的应答算失败
    public void postAsyn(String url, Map<String, String> params, final ResultCallback<String> callback, Object tag) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).tag(tag).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, e, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so the response is consumed and closed
                // on every reply; string() reads it fully on OkHttp's thread.
                String body = response.body().string();
                // For a non-2xx reply the body is read but dropped, because deliver ignores it
                // once an exception is passed; for example, a 404 reaches onError as IOException
                // "HTTP 404".
                deliver(call, response.isSuccessful() ? null : new IOException("HTTP " + response.code()), body);
            }

            private void deliver(final Call call, final Exception e, final String body) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e != null) {
                            callback.onError(call, e);
                        } else {
                            callback.onResponse(body);
                        }
                    }
                });
            }
        });
    }
}
