package com.cn21.ued.apm.util;

import android.util.Log;

/**
 * A throwable's stack trace as text, for the package's log.
 */
public final class ThrowableUtil {

    private ThrowableUtil() {
    }

    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public static String toStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
