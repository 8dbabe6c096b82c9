/*
 * Turns a calendar day click into a video request. It builds a date from the clicked year, month
 * and day and stores its formatted form as the activity's selected date. It then sets the
 * activity's toast flag and asks the activity to load videos for that one date.
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.tv.widget.calendar.CalendarModel;
import com.cn21.ecloud.yj.tv.widget.calendar.YjCalendarDayView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CalendarDateListener implements CalendarModel.DayClickCallback {

    final CloudVideoActivity activity;

    CalendarDateListener(CloudVideoActivity cloudVideoActivity) {
        activity = cloudVideoActivity;
    }

    @Override
    public void onDayClick(YjCalendarDayView clickedView, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The callback month is shifted down by one because Calendar months count from zero, so a
        // month of 3 becomes Calendar.MARCH; the time-of-day fields keep the current time.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        AppLog.debug("CloudVideoActivity", "calendar choose time is " + calendar.getTime());
        Date dateTime = calendar.getTime();
        activity.selectedDate = activity.dateFormat.format(dateTime);
        List<String> requestDates = new ArrayList<>();
        requestDates.add(activity.selectedDate);
        activity.toastPending = true;
        activity.requestVideos(requestDates);
    }
}
