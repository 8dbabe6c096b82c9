/*
 * When a disabled day cell is clicked, asks the month view to move on by calling its
 * notifyNextMonth.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

class MonthSecondActionBridge implements YjCalendarDayView.OnDisabledDayClickListener {

    final YjCalendarMonthView monthView;

    MonthSecondActionBridge(YjCalendarMonthView monthView) {
        this.monthView = monthView;
    }

    @Override
    public void onDisabledDayClick() {
        monthView.notifyNextMonth();
    }
}
