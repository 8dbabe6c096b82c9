/*
 * Moves the calendar view's pager one page back on click; with a null pager or on page 0 nothing
 * happens, so it never goes below the first month.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {

    final YjCalendarView calendarView;

    PreviousPageClickListener(YjCalendarView yjCalendarView) {
        this.calendarView = yjCalendarView;
    }

    @Override
    public void onClick(View v) {
        if (calendarView.calendarPager != null) {
            int curItem = calendarView.calendarPager.getCurrentItem();
            if(curItem>0){
                calendarView.calendarPager.setCurrentItem(curItem-1,true);
            }
        }
    }

}
