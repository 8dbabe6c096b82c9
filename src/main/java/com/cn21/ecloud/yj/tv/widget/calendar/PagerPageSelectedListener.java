/*
 * Keeps the calendar view's title in step with the pager: each reported month change passes its
 * year and month to updateTitle.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

class PagerPageSelectedListener implements CalendarViewPager.OnMonthChangeListener {

    final YjCalendarView calendarView;

    PagerPageSelectedListener(YjCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override public void onMonthChanged(int year, int month) {
        calendarView.updateTitle(year,month);
    }
}
