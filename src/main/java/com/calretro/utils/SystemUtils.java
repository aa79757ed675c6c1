/*
 * Reads the app's version code and the SIM's subscriber id and serial number. Each gives an empty
 * string whenever the value is missing or access is refused.
 */
package com.calretro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class SystemUtils {

    public static String getPFVersionCode(Activity activity) {
        try {
            // versionCode is an int and is turned into text here; a package that is not found
            // gives an empty string.
            return String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getImsi(Activity activity) {
        // Without the phone-state permission the telephony calls throw SecurityException, which is
        // caught below; a null reply also becomes an empty string.
        try {
            return orEmpty(telephony(activity).getSubscriberId());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIccid(Activity activity) {
        try {
            return orEmpty(telephony(activity).getSimSerialNumber());
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Activity activity) {
        return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
