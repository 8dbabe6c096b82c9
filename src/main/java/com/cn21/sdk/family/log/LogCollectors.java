/*
 * Static helpers that create log collectors and forward writes to them. A null collector is
 * accepted, so callers may pass one that was never created.
 */
package com.cn21.sdk.family.log;

import com.cn21.sdk.util.DLog;

public class LogCollectors {

	public static final String TAG = "LogCollectors";
	 /**
	  * ENABLED is a constant true, so newLogCollectorIfNeed always takes its first branch.
	  */
	 public static final boolean ENABLED = true;
	 public static final int TYPE_UPLOAD = 1;
	 public static final int TYPE_DOWNLOAD = 2;
	 public static final int TYPE_VIDEO = 3;
	
	/**
	 * 1024 * 30 = 30720 bytes of buffered log text per collector.
	 */
	public static final long DEFAULT_CAPACITY_BYTE = 1024L * 30;
	
	static public void write(String tag, String msg, LogCollector logCollector){
		// A null collector makes the call a no-op.
		if (logCollector != null){
			logCollector.write(tag, msg);
		}
	}
	
	static public LogCollector newLogCollectorIfNeed(int type){
		if (ENABLED){
			DLog.d(TAG, "new logCollector type = " + type);
			// Each call creates a separate collector with the 30720-byte capacity and the given
			// type.
			return new MemoryLogCollector(DEFAULT_CAPACITY_BYTE, type);
		}
		else {
			return null;
		}
	}
}
