/*
 * Click listener whose onClick does nothing; the calendar view passed in is stored but not read
 * here.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final YjCalendarView calendarView;

    NoOpClickListener(YjCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override public void onClick(View v) {

    }

}
