package com.cn21.ecloud.yj.tv.widget.calendar.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day of a date. A null date means now; the month runs from 1 to 12.
 */
public class CalendarUtils {

    public static int getYear(Date date) {
        return toCalendar(date).get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        return toCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return toCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }
}
