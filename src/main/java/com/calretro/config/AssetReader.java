package com.calretro.config;

import android.content.Context;

import com.beldevia.natives.MTPayData;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AssetReader {

    //读取assets下的文本文件
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException("asset " + fileName, e);
        }
    }

    //支付数据, 以id为键
    public static Map<Integer, MTPayData> jsonToMap(String json) {
        Map<Integer, MTPayData> map = new HashMap<>();
        for (MTPayData data : new Gson().fromJson(json, MTPayData[].class)) {
            map.put(data.getId(), data);
        }
        return map;
    }
}
