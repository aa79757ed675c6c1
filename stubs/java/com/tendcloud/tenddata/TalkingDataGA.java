// Stands in for TalkingData's game analytics SDK (no registry serves it): each call is logged
// with its values, tag "TalkingData"; the device id is made once per install and kept.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getLocalClassName());
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tenddata", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.i(TAG, "onEvent " + eventId + " " + eventData);
    }
}
