/*
 * Moves the calendar view's pager one page forward on click, and does nothing while the pager is
 * null.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

    final YjCalendarView calendarView;

    NextPageClickListener(YjCalendarView yjCalendarView) {
        this.calendarView = yjCalendarView;
    }

    @Override
    public void onClick(View v) {
        if (calendarView.calendarPager != null) {
            int curItem = calendarView.calendarPager.getCurrentItem();
            // The bound is the page count, so on the last page curItem+1 equals the count; the
            // pager's adapter must already be set here.
            if(curItem<calendarView.calendarPager.getAdapter().getCount()){
                calendarView.calendarPager.setCurrentItem(curItem+1,true);
            }

        }
    }

}
