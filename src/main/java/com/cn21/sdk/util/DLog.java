/*
 * Sends SDK debug messages to the Android log and can also append them, timestamped, to a file.
 * The static enabled flag gates only v, d and w. write2File is gated instead by the debug mode set
 * through setInDebugMode and by a non-empty FamilyConfig.LOG_PATH.
 */
package com.cn21.sdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.cn21.sdk.family.netapi.FamilyConfig;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's debug log. write2File also appends to the file FamilyConfig.LOG_PATH names, while the
 * debug mode is on.
 */
public final class DLog {

    /**
     * Read on each call of v, d and w; write2File ignores it.
     */
    public static boolean enabled = true;

    private static boolean sDebugMode;

    private DLog() {
    }

    public static void setInDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static synchronized void write2File(String tag, String msg) {
        if (!sDebugMode || TextUtils.isEmpty(FamilyConfig.LOG_PATH)) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Append mode keeps earlier lines, try-with-resources closes the file after each line, and
        // a failure only goes to Logcat.
        try (Writer out = new FileWriter(FamilyConfig.LOG_PATH, true)) {
            out.write(time + "\t" + tag + "\t" + msg + "\n");
        } catch (IOException e) {
            Log.w(tag, "write2File: " + e);
        }
    }
}
