package com.cn21.ecloud.yj.tv.widget.calendar;

import android.util.Log;

class PagerMonthChangeListener implements YjCalendarMonthView.OnMonthNavigationListener {

    final CalendarViewPager.CalendarPagerAdapter pagerHolder;

    PagerMonthChangeListener(CalendarViewPager.CalendarPagerAdapter pagerHolder) {
        this.pagerHolder = pagerHolder;
    }

    /**
     * Moves the pager one page forward unless it already shows the last month. The outer listener
     * hears only about moves that happened, so a request at the edge is dropped.
     */
    @Override
    public void onNextMonth(int newMonth) {
        Log.d("wangchl","jump next month");
        // jump to next month of current month
        if (pagerHolder.viewPager.getAdapter().getCount() - 1 != pagerHolder.viewPager.getCurrentItem()) {
            pagerHolder.viewPager.setCurrentItem(pagerHolder.viewPager.getCurrentItem() + 1);
            if (pagerHolder.viewPager.monthNavigationListener != null) {
                pagerHolder.viewPager.monthNavigationListener.onNextMonth(newMonth);
            }
        }
        // view pager already reach the latest month
    }

    @Override
    public void onPreviousMonth(int newMonth) {
        // Mirror of onNextMonth: page 0 is the earliest month, so a request there is ignored and
        // not forwarded.
        if(0 != pagerHolder.viewPager.getCurrentItem()){
            // jump to previous month of current month
            Log.d("wangchl","jump last month");
            pagerHolder.viewPager.setCurrentItem(pagerHolder.viewPager.getCurrentItem() - 1);
            if (pagerHolder.viewPager.monthNavigationListener != null) {
                pagerHolder.viewPager.monthNavigationListener.onPreviousMonth(newMonth);
            }
        }

        // view pager already reach the first month
    }
}
