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
        if (!calendarView.isAtLatestMonth()) {
            // December wraps to January of the next year, but only while not at the latest month;
            // otherwise newMonth is stored as given.
            if (12 == newMonth) {
                newMonth = 1;
                calendarView.calendar.setYear(calendarView.calendar.getYear() + 1);
            }
        }
        // update calendar's current month
        calendarView.calendar.setMonth(newMonth);
        if (calendarView.calendar != null && calendarView.calendar.getMonthChangeListener() != null) {
            // Listeners receive the year already adjusted above: newMonth 12 in year Y arrives as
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
            // Same wrap in reverse: January becomes December of the year before, under the same
            // latest-month condition.
            if (1 == newMonth) {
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
