package com.cn21.sdk.util;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class DLog {

    public static boolean enabled = true;

    private DLog() {
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
