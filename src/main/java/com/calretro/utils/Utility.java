/*
 * Builds order ids and reads the app ids stored as manifest metadata.
 */
package com.calretro.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class Utility {
    private static long lastOrderTime;

    //订单号: 应用id + 商品id + 时间, 每次调用都不同
    public static synchronized String createMgParam(Activity activity, String goodId) {
        // Taking the larger of the clock and the last time plus one keeps the times strictly
        // rising, so two orders in the same millisecond still differ: called twice at 1000 ms, the
        // second call uses 1001.
        lastOrderTime = Math.max(System.currentTimeMillis(), lastOrderTime + 1);
        return getMTAppId(activity) + goodId + lastOrderTime;
    }

    public static String getMTPid(Activity activity) {
        return getMetaData(activity, "MT_PID");
    }

    public static String getMTAppId(Activity activity) {
        return getMetaData(activity, "MT_APPID");
    }

    private static String getMetaData(Activity activity, String key) {
        try {
            // String.valueOf turns a key that is absent from the metadata into the text "null"
            // rather than throwing.
            return String.valueOf(activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
