/*
 * Loads a text asset as one string and turns a JSON array of pay items into a map keyed by each
 * item's id.
 */
package com.calretro.config;

import android.content.Context;

import com.beldevia.natives.MTPayData;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class AssetReader {

    //读取assets下的文本文件
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty asset makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception carrying the file name.
            throw new IllegalStateException(fileName, e);
        }
    }

    //支付数据, 以id为键
    public static Map<Integer, MTPayData> jsonToMap(String json) {
        Map<Integer, MTPayData> map = new HashMap<>();
        for (MTPayData data : new Gson().fromJson(json, MTPayData[].class)) {
            // Items sharing an id overwrite each other, so the last one in the array wins.
            map.put(data.getId(), data);
        }
        return map;
    }
}
