/*
 * Singleton for gift-code checks and ad requests. checkGiftCode posts the code with app, device
 * and user fields to a remote endpoint. It then passes the reply, or a fallback status, to the
 * game through NativeCallBack. The ad methods post work to the UI thread of the activity given to
 * init, which AgentBase.initBase supplies.
 */
package com.calretro.agent;

import android.app.Activity;
import android.text.TextUtils;

import com.calretro.http.OkHttpClientManager;
import com.calretro.http.ResultCallback;
import com.calretro.listener.NativeCallBack;
import com.calretro.log.LogUtils;
import com.calretro.utils.SystemUtils;
import com.calretro.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GameInterface {
    private static String GIFT_CODE_URL = "https://www.giftserver.example:8090/cdkey/checkCdkey";

    private static GameInterface mInstance;

    /**
     * Set by init; every ad method dereferences it, so initBase must have run before any ad call.
     */
    private Activity mActivity;

    public static GameInterface getInstance() {
        if (mInstance == null) {
            mInstance = new GameInterface();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Static and uses its activity argument rather than mActivity, so it does not need init;
     * RsgSdk calls it from the UI thread.
     */
    public static void checkGiftCode(Activity activity, String userId, String giftcode) {
        Map<String, String> postMap = new HashMap<String, String>();

        postMap.put("cdkey", giftcode);
        postMap.put("appid", Utility.getMTPid(activity));
        postMap.put("chanMerchant", Utility.getMTAppId(activity));
        postMap.put("os", "android");
        postMap.put("gameVersion", SystemUtils.getPFVersionCode(activity));
        postMap.put("uid", userId);
        postMap.put("imsi", SystemUtils.getImsi(activity));
        postMap.put("iccid", SystemUtils.getIccid(activity));

        LogUtils.e("checkGiftCode params=" + postMap.toString());
        OkHttpClientManager.getInstance().postAsyn(GIFT_CODE_URL, postMap, new ResultCallback<String>() {

            @Override
            public void onError(Call call, Exception e) {
                // Failure and an empty body both give {"status":"9"}, with %s turning 9 into a
                // quoted string, so the game sees one shape for both; a non-empty body is passed
                // on unread.
                NativeCallBack.onRewardCodeBack(String.format("{\"status\":\"%s\"}",  9));
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    NativeCallBack.onRewardCodeBack(response);
                } else {
                    NativeCallBack.onRewardCodeBack(String.format("{\"status\":\"%s\"}", 9));
                }
            }
        }, null);
    }

    public void showInsertAd(final int type) {

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    public void showVideoAd(final int type) {

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // No ad is shown: start, complete with "true" and close with "success" are
                // reported back to back, so the game sees a finished video at once.
                NativeCallBack.onVideoAdPlayStart();
                NativeCallBack.onVideoAdPlayComplete("true");
                NativeCallBack.onVideoAdClose("success");
            }
        });

    }

    public void showBannerAd(final int type) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void closeBannerAd(final int type) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

}
