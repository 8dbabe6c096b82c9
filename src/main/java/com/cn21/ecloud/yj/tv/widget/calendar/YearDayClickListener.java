/*
 * Forwards a day click to the model's DayClickCallback but swaps the year argument for the model's
 * own year, which MonthPagerChangeListener moves when paging wraps past December or January.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

class YearDayClickListener implements CalendarModel.DayClickCallback {

    final YjCalendarView calendarView;

    YearDayClickListener(YjCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onDayClick(YjCalendarDayView dayView, int year, int month, int day) {
        if (calendarView.calendar != null && calendarView.calendar.getDayClickListener() != null) {
            calendarView.calendar.getDayClickListener().onDayClick(dayView, calendarView.calendar.getYear(), month, day);
        }
    }

}
