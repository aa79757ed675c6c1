/*
 * Serializes any object to JSON with one shared Gson instance.
 */
package com.calretro.utils;

import com.google.gson.Gson;

public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object obj) {
        return GSON.toJson(obj);
    }
}
