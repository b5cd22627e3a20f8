/*
 * Wraps android.util.Log so that debug, error, info and warning messages are written only while
 * the static flag is on. The flag starts false, and BaseApplication sets it from the app's debug
 * state.
 */
package com.melrirex.seller.http;

import android.util.Log;

public class LogTools {
    private static boolean log;

    public static void setDebugModel(boolean log) {
        LogTools.log = log;
    }

    public static void d(String tag, String message) {
        if (log) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (log) {
            Log.e(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (log) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (log) {
            Log.w(tag, message);
        }
    }
}
