// Stand-in for TalkingData's game analytics SDK (no registry serves it): each call is logged
// with its values, tag "TalkingData"; the device id is made once per install and kept.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {

    static void log(Object... values) {
        Log.i("TalkingData", TextUtils.join(" ", Arrays.asList(values)));
    }

    public static void onResume(Activity activity) {
        log("onResume", activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        log("onPause", activity.getLocalClassName());
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tenddata", Context.MODE_PRIVATE);
        if (!prefs.contains("device_id")) {
            prefs.edit().putString("device_id", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("device_id", null);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        log("onEvent", eventId, eventData);
    }
}
