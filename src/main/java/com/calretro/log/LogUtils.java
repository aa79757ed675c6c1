/*
 * Writes error messages to Android's log under one fixed tag.
 */
package com.calretro.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "calretro";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
