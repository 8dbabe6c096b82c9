/*
 * When a disabled day cell is clicked, asks the month view to move back by calling its
 * notifyPreviousMonth.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

class MonthFirstActionBridge implements YjCalendarDayView.OnDisabledDayClickListener {

    final YjCalendarMonthView monthView;

    MonthFirstActionBridge(YjCalendarMonthView monthView) {
        this.monthView = monthView;
    }

    @Override
    public void onDisabledDayClick() {
        monthView.notifyPreviousMonth();
    }
}
