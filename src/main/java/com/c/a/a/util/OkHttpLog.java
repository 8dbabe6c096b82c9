package com.c.a.a.util;

import android.util.Log;

/**
 * Error log for the HTTP layer; silent unless debugging is enabled.
 */
public class OkHttpLog {
    /**
     * While this stays false, error() drops every message.
     */
    private static boolean debugEnabled = false;

    public static void error(String str) {
        if (debugEnabled) {
            Log.e("OkHttp", str);
        }
    }

}
