/*
 * Month-change callback for the calendar widget. Both handlers are empty, so moving to the next or
 * previous month starts no loading or refresh here.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.tv.widget.calendar.CalendarModel;

/**
 * 日历选择范围改变.
 */
class CalendarRangeListener implements CalendarModel.MonthChangeCallback {
    /**
     * Outer activity reference.
     */
    final CloudVideoActivity1 activity;

    CalendarRangeListener(CloudVideoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onNextMonth(int year, int month) {

    }

    @Override
    public void onPreviousMonth(int year, int month) {

    }
}
