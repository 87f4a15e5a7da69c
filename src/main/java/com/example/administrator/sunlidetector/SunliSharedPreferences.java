/*
 * Keeps string values in one private SharedPreferences file, opened anew on every call; put and
 * clear use apply, so later reads in the same process see the change at once while the disk write
 * finishes in the background.
 */
package com.example.administrator.sunlidetector;

import android.content.Context;
import android.content.SharedPreferences;

//本地存储（登录的token和user_id），一个文件
public class SunliSharedPreferences {
    private static final String FILE_NAME = "sunli";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    //清空本地所有数据
    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}
