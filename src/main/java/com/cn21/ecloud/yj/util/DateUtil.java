/*
 * Formats the current time as strings; every pattern-based call shares one SimpleDateFormat.
 */
package com.cn21.ecloud.yj.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 日期工具类 */
public class DateUtil {
	
	private static SimpleDateFormat sharedFormat = new SimpleDateFormat();
	
	public static String nowWithMillis(){
		return formatWithPattern("yyyy-MM-dd HH:mm:ss.SSS");
	}

	public static String today(){
		return formatWithPattern("yyyy-MM-dd");
	}
	
	public static String formatWithPattern(String pattern){
		Date date = new Date();
		// SimpleDateFormat is not thread-safe and applyPattern changes it, so setting the pattern
		// and formatting must happen under one lock; the Date is read before waiting for that
		// lock.
		synchronized (sharedFormat) {
			sharedFormat.applyPattern(pattern);			
			return sharedFormat.format(date);
		}
	}
	
	public static String nowFormatted() {
		// A fresh instance for each call needs no lock.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
        return dateFormat.format(date);
	}
}
