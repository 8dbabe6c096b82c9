/*
 * Sends log calls to logcat, to a date-named file in PathManager's log directory, to both, or to
 * neither. Logcat output depends only on debugMode. File output needs writeToFile set and
 * startLogThread called first. Each file entry becomes a LogTask posted to one background looper
 * thread. That thread appends the lines one at a time in posting order, and each line carries the
 * time the call was made.
 */
package com.cn21.ecloud.yj.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.util.ClientInfoUtils;
import com.cn21.ecloud.yj.util.DateUtil;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.bean.ClientBean;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 开启写文件后，它会把tv打印的日志写到PathManager.getLogDir()
 */

public final class AppLog {

    /**
     * Set only by startLogThread. While it is null, every file-writing path skips posting.
     * Volatile so that logging threads see it once it is set.
     */
    private static volatile Handler handler = null;
    /**
     * Gates only logcat output; writeToFile controls file output separately.
     */
    private static volatile boolean debugMode = true;
    private static volatile boolean writeToFile = false;

    /**
     * SimpleDateFormat keeps mutable state. formatNow locks on it because LogTask objects are
     * built on whichever thread is logging.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private static String formatNow() {
        synchronized (dateFormat) {
            return dateFormat.format(new Date());
        }
    }

    /**
     * Each call starts another background-priority looper thread and points handler at it. Tasks
     * already posted still run on the earlier thread.
     */
    public static void startLogThread() {
        HandlerThread handlerThread = new HandlerThread("log_thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * 是否在调试模式中 非调试模式下不打印日志
     */
    public static void setInDebugMode(boolean debugMode) {
        AppLog.debugMode = debugMode;
    }

    /**
     * 是否把日志写到文件中
     */
    public static void setWrite2File(boolean write) {
        AppLog.writeToFile = write;
    }

    /**
     * Posts the file line first and then returns logcat's result, or 0 when debugMode is off. The
     * other level methods below follow the same pattern.
     */
    public static int d(String tag, String msg) {
        if (!writeToFile || handler == null) {
            // do nothing
        } else {
            handler.post(new LogTask(tag, msg));
        }

        if (debugMode) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    /**
     * The message is formatted on the caller's thread before any check, so String.format runs even
     * when both outputs are off.
     */
    public static int debugFormat(String tag, String formatString, Object... formatParams) {
        return d(tag, String.format(formatString, formatParams));
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (!writeToFile || handler == null) {
            // do nothing
        } else {
            handler.post(new LogTask(tag, msg, tr));
        }

        if (debugMode) {
            return Log.d(tag, msg, tr);
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        if (!writeToFile || handler == null) {
            // do nothing
        } else {
            handler.post(new LogTask(tag, msg));
        }

        if (debugMode) {
            return Log.i(tag, msg);
        }
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (!writeToFile || handler == null) {
            // do nothing
        } else {
            handler.post(new LogTask(tag, msg, tr));
        }

        if (debugMode) {
            return Log.i(tag, msg, tr);

        }
        return 0;
    }

    public static int v(String tag, String msg) {
        if (!writeToFile || handler == null) {
            // do nothing
        } else {
            handler.post(new LogTask(tag, msg));
        }
        if (debugMode) {
            return Log.v(tag, msg);
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        if (!writeToFile || handler == null) {
            // do nothing
        } else {
            handler.post(new LogTask(tag, msg));
        }
        if (debugMode) {
            return Log.w(tag, msg);
        }

        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (!writeToFile || handler == null) {
            // do nothing
        } else {
            handler.post(new LogTask(tag, msg, tr));
        }

        if (debugMode) {
            return Log.w(tag, msg, tr);

        }

        return 0;
    }

    public static int e(String tag, String msg) {
        if (!writeToFile || handler == null) {
            // do nothing
        } else {
            handler.post(new LogTask(tag, msg));
        }

        if (debugMode) {
            return Log.e(tag, msg);
        }

        return 0;

    }

    public static int debug(String tag, String msg) {
        return d(tag, msg);
    }

    public static int info(String tag, String msg) {
        return i(tag, msg);
    }

    public static int verbose(String tag, String msg) {
        return v(tag, msg);
    }

    public static int warn(String tag, String msg) {
        return w(tag, msg);
    }

    public static int error(String tag, String msg) {
        return e(tag, msg);
    }

    /**
     * 把异常的堆栈写到文件中
     */
    public static void writeException(String tag, Throwable t) {
        // Writes no logcat output. The trace is rendered here on the caller's thread, then queued
        // to the default file through write2File, which still needs the log thread.
        if (!writeToFile || t == null) {
            // do nothing
        } else {
            try {
                String stackTrace = stackTraceToString(t);
                write2File(tag, stackTrace, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把堆栈信息转化成String
     *
     * @throws Exception
     */
    private static String stackTraceToString(Throwable throwable) throws Exception {
        StringWriter stringwriter = new StringWriter();
        PrintWriter printwriter = new PrintWriter(stringwriter);
        throwable.printStackTrace(printwriter);
        printwriter.close();
        return stringwriter.toString();

    }

    /**
     * 把日志写到fileName文件中， 如果fileName为空， 写到默认文件中
     */
    public static void write2File(String tag, String msg, String fileName) {
        // A null or empty fileName falls back to the date-named file in writeLogLine. This is the
        // only route that passes a custom file name to LogTask.
        if (!writeToFile || handler == null) {
            // do nothing
        } else {
            handler.post(new LogTask(fileName, tag, msg));
        }
    }

    /**
     * 把日志写到fileName文件中， 如果fileName为空， 写到默认文件中
     */

    private static void writeLogLine(final String time, final String fileName, final String tag, final String msg) {
        // Runs on the log thread. getLogDir ends with a slash, so for fileName "Net" the target is
        // the log directory plus Net_tv_logs.txt.
        String logPath = PathManager.getInstance().getLogDir();
        File logDir = new File(logPath);
        // The mkdirs result is ignored; a missing directory shows up as an exception caught below.
        logDir.mkdirs();
        String targetFileName = fileName;
        if (TextUtils.isEmpty(targetFileName)) {
            targetFileName = DateUtil.today();
        }

        String fullName = logPath + targetFileName + "_tv_logs.txt";
        File logFile = new File(fullName);

        if (!logFile.exists()) {
            try {
                // On a newly created file the current message is dropped. A client-info line is
                // logged through d instead, which queues a new task for the default date-named
                // file. That task finds an existing file and appends to it.
                if (logFile.createNewFile()) {
                    // 新建文件时只记录客户端信息，本条日志不写入
                    ClientBean bean = ClientInfoUtils.buildClientBean(ApplicationEx.instance);
                    bean.cpuRate = DeviceUtils.getCpuUsage() + "";
                    bean.cpu = DeviceUtils.getCpuInfo();
                    bean.dns = DeviceUtils.getDnsServer();
                    d("ClientBean", "clientinfo is " + bean.toString());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed creation abandons this line. If createNewFile returns false because the
                // file appeared meanwhile, execution falls through and appends.
                return;
            }

        }

        BufferedWriter writer = null;
        try {
            // The file is opened in append mode for each line and closed in finally, so no handle
            // outlives a task.
            writer = new BufferedWriter(new FileWriter(logFile, true)); // 追加文件模式，不是重新创建
            StringBuffer sb = new StringBuffer();
            sb.append(time);
            sb.append("\t");
            // myTid is the log thread's id, not the caller's, because this runs inside the posted
            // task. For tag Net and message ok the line is time, tid, (Net) and ok, separated by
            // tabs.
            sb.append(Process.myTid());
            sb.append("\t");
            sb.append("(" + tag + ")");
            sb.append("\t");
            sb.append(msg);
            sb.append("\n");
            String content = sb.toString();
            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e2) {

                }
            }
        }
    }

    private static class LogTask implements Runnable {
        /**
         * Initialized while the task is constructed on the logging thread, so the file shows when
         * the call was made, not when the write ran.
         */
        private final String timestamp = formatNow();
        private String mTag;
        private String message;
        private Throwable throwable;
        private String mFileName;

        public LogTask(String tag, String message) {
            this.mTag = tag;
            this.message = message;
            throwable = null;
            mFileName = null;

        }

        public LogTask(String fileName, String tag, String message) {
            this.mFileName = fileName;
            this.mTag = tag;
            this.message = message;
            throwable = null;
        }

        public LogTask(String tag, String message, Throwable throwable) {
            this.mTag = tag;
            this.message = message;
            this.throwable = throwable;
            mFileName = null;
        }

        @Override
        public void run() {
            // Only this branch can throw, from stackTraceToString; writeLogLine catches its own
            // I/O errors.
            if (throwable != null) {
                try {
                    writeLogLine(timestamp, mFileName, mTag, message + "\n\n" + stackTraceToString(throwable));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                writeLogLine(timestamp, mFileName, mTag, message);
            }
        }
    }
}
