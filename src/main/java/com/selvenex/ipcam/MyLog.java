package com.selvenex.ipcam;

import android.util.Log;

/**
 * Wraps android.util.Log and first passes each message to an optional callback.
 */
public class MyLog {
	public static abstract class LogCallback {
		public void onLog(int loglevel, String tag, String msg) {
		}
	}

	/**
	 * There is one callback for the whole process. A new one replaces the old, and null stops
	 * forwarding.
	 */
	private static LogCallback mCallback = null;

	/**
	 * There are no instances; everything is static.
	 */
	private MyLog() {
	}

	public static void setMyLogCallback(LogCallback callback) {
		mCallback = callback;
	}

	/**
	 * Send a {@link Log#VERBOSE} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int v(String tag, String msg) {
		// The callback runs on the caller's thread before Log. If it throws, the message is not
		// logged.
		if (mCallback != null) {
			mCallback.onLog(Log.VERBOSE, tag, msg);
		}
		// Returns Log's own result, the number of bytes written.
		return Log.v(tag, msg);
	}

	/**
	 * Send a {@link Log#DEBUG} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int d(String tag, String msg) {
		if (mCallback != null) {
			mCallback.onLog(Log.DEBUG, tag, msg);
		}
		return Log.d(tag, msg);
	}

	/**
	 * Send an {@link Log#INFO} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int i(String tag, String msg) {
		if (mCallback != null) {
			mCallback.onLog(Log.INFO, tag, msg);
		}
		return Log.i(tag, msg);
	}

	/**
	 * Send a {@link Log#WARN} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int w(String tag, String msg) {
		if (mCallback != null) {
			mCallback.onLog(Log.WARN, tag, msg);
		}
		return Log.w(tag, msg);
	}

	/**
	 * Send an {@link Log#ERROR} log message.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 */
	public static int e(String tag, String msg) {
		if (mCallback != null) {
			mCallback.onLog(Log.ERROR, tag, msg);
		}
		return Log.e(tag, msg);
	}
}
