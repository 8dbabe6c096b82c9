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
        // switch to the next year after December
        // newMonth is the month moved to, counted on from the one left: 13, the month after
        // December, wraps to January of the next year, also when that January is the latest month.
        if (13 == newMonth) {
            newMonth = 1;
            calendarView.calendar.setYear(calendarView.calendar.getYear() + 1);
        }
        // update calendar's current month
        calendarView.calendar.setMonth(newMonth);
        if (calendarView.calendar != null && calendarView.calendar.getMonthChangeListener() != null) {
            // Listeners receive the year already adjusted above: newMonth 13 in year Y arrives as
            // (Y+1, 1).
            calendarView.calendar.getMonthChangeListener().onNextMonth(calendarView.calendar.getYear(), newMonth);
        }
    }

    @Override
    public void onPreviousMonth(int newMonth) {
        // update arrows' state
        calendarView.updateArrowStates();
        // switch to the previous year before January
        if (!calendarView.isAtLatestMonth()) {
            // Same wrap in reverse: 0, the month before January, becomes December of the year
            // before. (A page moved back to is never the latest month.)
            if (0 == newMonth) {
                newMonth = 12;
                calendarView.calendar.setYear(calendarView.calendar.getYear() - 1);
            }
        }
        // update calendar's current month
        calendarView.calendar.setMonth(newMonth);
        if (calendarView.calendar != null && calendarView.calendar.getMonthChangeListener() != null) {
            calendarView.calendar.getMonthChangeListener().onPreviousMonth(calendarView.calendar.getYear(), newMonth);
        }
    }
}
