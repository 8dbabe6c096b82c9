/*
 * Writes debug lines to logcat, each prefixed with the caller's file, line and method read from a
 * fresh stack trace. tag stays empty and debugEnabled false within this class. So the tag is the
 * caller's file name, and output appears only when Log.isLoggable allows DEBUG for it.
 */
package com.cn21.ecloud.yj.support;

import android.text.TextUtils;
import android.util.Log;

public class TraceLog
{
    private static String tag = "";
    private static boolean debugEnabled = false;

    public static void debug(String format, Object... args)
    {
        String callerTag = getTag();
        if (isLoggable(callerTag))
            Log.d(callerTag, buildMessage(format, args));
    }

    private static String getTag()
    {
        if (!TextUtils.isEmpty(tag))
            return tag;

        // Index 2 is the caller of debug: index 0 is this method and index 1 is debug.
        StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();
        String fileName = elements[2].getFileName();
        return fileName;
    }

    private static String buildMessage(String format, Object... args)
    {
        // String.format runs only when arguments are given, so a lone message containing % passes
        // through unchanged.
        String msg = args.length > 0 ? String.format(format, args) : format;

        StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();

        StringBuilder sb = new StringBuilder();
        sb.append("(").append(elements[2].getFileName()).append(":");
        sb.append(elements[2].getLineNumber());
        sb.append(").");
        sb.append(elements[2].getMethodName());
        sb.append("():");

        sb.append(msg);

        return sb.toString();
    }

    private static boolean isLoggable(String callerTag)
    {
        return debugEnabled || Log.isLoggable(callerTag, Log.DEBUG);
    }
}
