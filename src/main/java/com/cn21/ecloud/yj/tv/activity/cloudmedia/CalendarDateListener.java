/*
 * Turns a day picked in the calendar widget into a Date and hands it to the activity's view model.
 * The activity's toastOnly flag is set and loading is shown first, so CloudVideoListObserver2
 * treats the coming result as a single-day query.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.tv.widget.calendar.CalendarModel;
import com.cn21.ecloud.yj.tv.widget.calendar.YjCalendarDayView;

import java.util.Calendar;
import java.util.Date;

/**
 * Description: 日历选择某天的数据
 */
class CalendarDateListener implements CalendarModel.DayClickCallback {
    /**
     * Outer activity reference.
     */
    final CloudVideoActivity1 activity;

    CalendarDateListener(CloudVideoActivity1 activity) {
        this.activity = activity;
    }

    /**
     * 按选中的日期加载视频.
     *
     * @param calendarDayView 日历
     * @param year            年
     * @param month           月
     * @param day             天
     */
    @Override
    public void onDayClick(YjCalendarDayView calendarDayView, int year, int month, int day) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so a callback month of 3 is stored as 2; hour, minute
        // and second keep the values of the current time from getInstance.
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        AppLog.debug("CloudVideoActivity1", "calendar choose time is " + mCalendar.getTime());
        activity.toastOnly = true;
        Date _cur = mCalendar.getTime();
        // Loading is shown before setDate so the indicator is up before any result arrives;
        // CloudVideoListObserver2 hides it again.
        activity.showLoading();
        activity.viewModel.setDate(_cur);
    }
}
