package com.cn21.ecloud.yj.tv.widget.calendar;

class MonthPagerChangeListener implements YjCalendarMonthView.OnMonthNavigationListener {

    final YjCalendarView calendarView;

    MonthPagerChangeListener(YjCalendarView yjCalendarView) {
        this.calendarView = yjCalendarView;
    }

    @Override
    public void onNextMonth(int newMonth) {
        // update arrows' state
        calendarView.updateArrowStates();
        // The pager has already moved the model's year to the page it shows; newMonth is that
        // page's month.
        calendarView.calendar.setMonth(newMonth);
        if (calendarView.calendar != null && calendarView.calendar.getMonthChangeListener() != null) {
            calendarView.calendar.getMonthChangeListener().onNextMonth(calendarView.calendar.getYear(), newMonth);
        }
    }

    @Override
    public void onPreviousMonth(int newMonth) {
        // update arrows' state
        calendarView.updateArrowStates();
        // update calendar's current month
        calendarView.calendar.setMonth(newMonth);
        if (calendarView.calendar != null && calendarView.calendar.getMonthChangeListener() != null) {
            calendarView.calendar.getMonthChangeListener().onPreviousMonth(calendarView.calendar.getYear(), newMonth);
        }
    }
}
