/*
 * Passes a day cell's click, with the clicked cell and its day number, straight on to the month
 * view's onDayClicked.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

class MonthDayClickBridge implements YjCalendarDayView.OnDayClickListener {
    final YjCalendarMonthView monthView;

    MonthDayClickBridge(YjCalendarMonthView monthView) {
        this.monthView = monthView;
    }

    @Override
    public void onDayClick(YjCalendarDayView yjCalendarDayView, int day) {
        monthView.onDayClicked(yjCalendarDayView,day);
    }
}
