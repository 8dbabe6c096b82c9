/*
 * Highlights a day cell while it holds focus: on gaining focus it raises the cell, by elevation 1
 * on Lollipop and later or by bringToFront before, and gives the day text the selected background;
 * on losing focus it sets elevation back to 0 and a transparent background.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

class DayFocusChangeListener implements View.OnFocusChangeListener {

    final YjCalendarDayView dayView;

    DayFocusChangeListener(YjCalendarDayView dayView) {
        this.dayView = dayView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.i(">>>>>",v+", "+ hasFocus);
        // The text is looked up on the focused view v, so every view this listener is set on must
        // contain day_tv.
        TextView tvDay = (TextView) v.findViewById(R.id.day_tv);
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(1);
            } else {
                v.bringToFront();// to make sure item overlap other items
            }
            Log.d("wangchl", "day onFocus " + hasFocus);
            tvDay.setBackgroundResource(R.drawable.calendar_day_selected);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(0);
            }
            Log.d("wangchl", "day onFocus " + hasFocus);
            tvDay.setBackgroundResource(R.color.yj_white_transparent);
        }
    }

}
