/*
 * Error logging under the tag WdSDK. It stays silent unless setDebug(true) was called;
 * WdWrapper.init sets the flag from its test flag.
 */
package com.tendcloud.wd.util;

import android.util.Log;

public class WdLog {
    private static final String TAG = "WdSDK";
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void loge(String msg) {
        if (sDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void loge(String msg, Throwable throwable) {
        if (sDebug) {
            Log.e(TAG, msg, throwable);
        }
    }
}
