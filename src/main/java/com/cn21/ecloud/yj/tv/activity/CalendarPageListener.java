/*
 * Receives month-change callbacks from the calendar model but does nothing with them, since both
 * handlers have empty bodies.
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.tv.widget.calendar.CalendarModel;

class CalendarPageListener implements CalendarModel.MonthChangeCallback {

    final CloudVideoActivity activity;

    CalendarPageListener(CloudVideoActivity cloudVideoActivity) {
        activity = cloudVideoActivity;
    }

    @Override
    public void onPreviousMonth(int year, int month) {
    }

    @Override
    public void onNextMonth(int year, int month) {
    }
}
