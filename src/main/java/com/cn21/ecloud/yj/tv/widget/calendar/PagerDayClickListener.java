/*
 * On a day click, first clears the pager's today mark, even when no callback is set, then forwards
 * the view, year, month and day to the pager's dayCallback if there is one.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

class PagerDayClickListener implements CalendarModel.DayClickCallback {

    final CalendarViewPager.CalendarPagerAdapter pagerHolder;

    PagerDayClickListener(CalendarViewPager.CalendarPagerAdapter pagerHolder) {
        this.pagerHolder = pagerHolder;
    }

    @Override public void onDayClick(final YjCalendarDayView dayView, int year, int month, int day) {
        pagerHolder.viewPager.clearTodayMark();
        if (pagerHolder.viewPager.dayCallback != null) {
            pagerHolder.viewPager.dayCallback.onDayClick(dayView, year, month, day);
        }
    }
}
