/*
 * Writes debug-level log lines under one fixed tag.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String msg) {
        Log.d("KZ", msg);
    }
}
