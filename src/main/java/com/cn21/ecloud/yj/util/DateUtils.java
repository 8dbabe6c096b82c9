/*
 * Formats the current time with a SimpleDateFormat pattern chosen by the caller; getNowDateLongest
 * uses a fixed pattern that ends in milliseconds.
 */
package com.cn21.ecloud.yj.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
     
	/**
     * 得到精确到毫秒的时间
     */
    public static String getNowDateLongest() {
        return getNowDate("yyyyMMdd-HHmmss.SSS");
    }
    

    public static String getNowDate(String format) {
        Date day = new Date();
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(day);
    }


}
