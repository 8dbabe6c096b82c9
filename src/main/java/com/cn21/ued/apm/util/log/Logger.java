/*
 * Writes Android log lines that carry the calling code's class, method, line and thread, gated by
 * a static level threshold. Each level method checks level first. It then passes a fresh stack
 * trace to captureCaller, which fills the shared static caller fields. formatMessage reads those
 * fields to build the text for android.util.Log. The fields are shared, so the level methods are
 * synchronized and one call's capture and format cannot interleave with another's. Messages over
 * 3072 characters are split into numbered chunks.
 */
package com.cn21.ued.apm.util.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 功能：打印日志的工具类
 */
public class Logger {
    /**
     * Caller details written by captureCaller and read by formatMessage; any field a failed
     * capture does not reach keeps its value from the previous log call.
     */
    private static String className;
    private static String methodName;
    private static int lineNumber;
    private static String threadName;
    //0:null,1:v,2:d,3:i,4:w,5:e,6:info
    private static int level = 6;

    //格式化日志内容，包括方法名，行号，线程名以及用户传进来的message
    private static String formatMessage(String f) {
        String returns = "";
        try {
            // Example: methodName onCreate, lineNumber 42, threadName main and f "hi" give
            // "[onCreate() line:42 threadName:main] hi". Callers prepend className with no
            // separator, and a null field prints as "null".
            returns = "[" + methodName + "() line:" + lineNumber +
                    " threadName:" + threadName + "] " + f;
        } catch (Exception e) {
            Log.e("uxSDK", getStackTraceString(e));
        } catch (Throwable throwable) {
            Log.e("uxSDK", getStackTraceString(throwable));
        }

        return returns;
    }

    //获取打印日志调用堆栈的信息，例如获取打印日志的类名，方法名，行号等
    private static void captureCaller(StackTraceElement[] elements) {
        // The trace is always created inside a level method, so element 0 is that method and
        // element 1 is the code that called it; fewer than two elements leaves all fields
        // unchanged.
        if (elements != null && elements.length > 1) {
            try {
                // Keeps the file name up to its first dot, e.g. "MainActivity.java" gives
                // "MainActivity"; a null file name throws here and is caught, leaving all four
                // fields as they were.
                className = elements[1].getFileName().split("\\.")[0];
                methodName = elements[1].getMethodName();
                lineNumber = elements[1].getLineNumber();
                threadName = Thread.currentThread().getName();
            } catch (Exception e) {
                Log.e("uxSDK", getStackTraceString(e));
            } catch (Throwable throwable) {
                Log.e("uxSDK", getStackTraceString(throwable));
            }
        }
    }

    /**
     * Logs at verbose priority only when level is 1 or lower, which the default of 6 does not
     * meet; message must be non-null because length() is called outside any catch.
     */
    public static synchronized void verbose(String tag, String message) {
        if (level <= 1) {
            if (message.length() > 3072) {
                // 如果字符数长于maxLength就拆开来输出
                //超长消息截取
                int start = 0;
                int maxLength = 3 * 1024;
                int end = maxLength;

                // Runs at most length/3072 + 1 times. Example: 7000 characters give i = 0..2; i=0
                // logs [0,3072) tagged tag->0<-, i=1 logs [3072,6144) tagged tag->1<-, and i=2
                // finds 7000 <= 9216, logs [6144,7000) tagged tag-->2<-- and breaks. The final
                // chunk always carries the double-dash tag, including for exact multiples such as
                // 6144.
                for (int i = 0; i <= message.length() / maxLength; i++) {
                    if (message.length() <= end) {
                        //结束
                        captureCaller(new Throwable().getStackTrace());
                        // Each chunk captures again from inside this method, so element 1 is still
                        // the original caller.
                        Log.v(tag + "-->" + i + "<--", className + formatMessage(message.substring(start, message.length())));
                        break;
                    } else {
                        captureCaller(new Throwable().getStackTrace());
                        Log.v(tag + "->" + i + "<-", className + formatMessage(message.substring(start, end)));
                        start = end;
                        end = end + 3 * 1024;
                    }
                }
            } else {
                captureCaller(new Throwable().getStackTrace());
                Log.v(tag, className + formatMessage(message));
            }
        }
    }

    /**
     * Same chunking as verbose at debug priority, enabled only when level is 2 or lower.
     */
    public static synchronized void debug(String tag, String message) {
        if (level <= 2) {
            if (message.length() > 3072) {
                // 如果字符数长于maxLength就拆开来输出
                //超长消息截取
                int start = 0;
                int maxLength = 3 * 1024;
                int end = maxLength;

                for (int i = 0; i <= message.length() / maxLength; i++) {
                    if (message.length() <= end) {
                        //结束
                        captureCaller(new Throwable().getStackTrace());
                        Log.d(tag + "-->" + i + "<--", className + formatMessage(message.substring(start, message.length())));
                        break;
                    } else {
                        captureCaller(new Throwable().getStackTrace());
                        Log.d(tag + "->" + i + "<-", className + formatMessage(message.substring(start, end)));
                        start = end;
                        end = end + 3 * 1024;
                    }
                }
            } else {
                captureCaller(new Throwable().getStackTrace());
                Log.d(tag, className + formatMessage(message));
            }
        }
    }

    /**
     * Same chunking as verbose at info priority, enabled only when level is 3 or lower.
     */
    public static synchronized void info(String tag, String message) {
        if (level <= 3) {
            if (message.length() > 3072) {
                // 如果字符数长于maxLength就拆开来输出
                //超长消息截取
                int start = 0;
                int maxLength = 3 * 1024;
                int end = maxLength;

                for (int i = 0; i <= message.length() / maxLength; i++) {
                    if (message.length() <= end) {
                        //结束
                        captureCaller(new Throwable().getStackTrace());
                        Log.i(tag + "-->" + i + "<--", className + formatMessage(message.substring(start, message.length())));
                        break;
                    } else {
                        captureCaller(new Throwable().getStackTrace());
                        Log.i(tag + "->" + i + "<-", className + formatMessage(message.substring(start, end)));
                        start = end;
                        end = end + 3 * 1024;
                    }
                }
            } else {
                captureCaller(new Throwable().getStackTrace());
                Log.i(tag, className + formatMessage(message));
            }
        }
    }

    /**
     * Same chunking as verbose at warn priority, enabled only when level is 4 or lower.
     */
    public static synchronized void warn(String tag, String message) {
        if (level <= 4) {
            if (message.length() > 3072) {
                // 如果字符数长于maxLength就拆开来输出
                //超长消息截取
                int start = 0;
                int maxLength = 3 * 1024;
                int end = maxLength;

                for (int i = 0; i <= message.length() / maxLength; i++) {
                    if (message.length() <= end) {
                        //结束
                        captureCaller(new Throwable().getStackTrace());
                        Log.w(tag + "-->" + i + "<--", className + formatMessage(message.substring(start, message.length())));
                        break;
                    } else {
                        captureCaller(new Throwable().getStackTrace());
                        Log.w(tag + "->" + i + "<-", className + formatMessage(message.substring(start, end)));
                        start = end;
                        end = end + 3 * 1024;
                    }
                }
            } else {
                captureCaller(new Throwable().getStackTrace());
                Log.w(tag, className + formatMessage(message));
            }
        }
    }

    /**
     * Same chunking as verbose at error priority, enabled only when level is 5 or lower.
     */
    public static synchronized void error(String tag, String message) {
        if (level <= 5) {
            if (message.length() > 3072) {
                // 如果字符数长于maxLength就拆开来输出
                //超长消息截取
                int start = 0;
                int maxLength = 3 * 1024;
                int end = maxLength;

                for (int i = 0; i <= message.length() / maxLength; i++) {
                    if (message.length() <= end) {
                        //结束
                        captureCaller(new Throwable().getStackTrace());
                        Log.e(tag + "-->" + i + "<--", className + formatMessage(message.substring(start, message.length())));
                        break;
                    } else {
                        captureCaller(new Throwable().getStackTrace());
                        Log.e(tag + "->" + i + "<-", className + formatMessage(message.substring(start, end)));
                        start = end;
                        end = end + 3 * 1024;
                    }
                }
            } else {
                captureCaller(new Throwable().getStackTrace());
                Log.e(tag, className + formatMessage(message));
            }
        }
    }

    /**
     * Sends the whole message in one Log.i call without splitting; it is the only level method
     * that the default level of 6 enables.
     */
    public static synchronized void infoUnchunked(String tag, String message) {
        if (level <= 6) {
            captureCaller(new Throwable().getStackTrace());
            Log.i(tag, className + formatMessage(message));
        }
    }

    /**
     * Puts the threshold above every level check, turning off all output, infoUnchunked included;
     * nothing in this class lowers it again.
     */
    public static void disable() {
        level = Integer.MAX_VALUE;
    }

    /**
     * Used by the catch blocks in this class to log their failures under the uxSDK tag.
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        try {
            PrintWriter pw = new PrintWriter(sw, true);
            // Prints the full trace into sw; a null tr throws here and is caught and logged, and
            // the method then returns an empty string.
            tr.printStackTrace(pw);
            pw.flush();
            pw.close();
            sw.flush();
            sw.close();
        } catch (Exception e) {
            Log.e("uxSDK", Log.getStackTraceString(e));
        } catch (Throwable throwable) {
            Log.e("uxSDK", Log.getStackTraceString(throwable));
        }

        return sw.toString();
    }
}
