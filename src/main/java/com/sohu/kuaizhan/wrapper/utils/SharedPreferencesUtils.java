/*
 * Reads and writes longs in one private preferences file. Because writes use apply, they save
 * asynchronously, but later reads already see them.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.content.Context;

public class SharedPreferencesUtils {
    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("kz", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences("kz", Context.MODE_PRIVATE).getLong(key, defValue);
    }
}
