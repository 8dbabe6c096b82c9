package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;

import java.util.List;

/**
 * Description: 刷新有事日历控件
 */
class CalendarListObserver implements Observer {
    /**
     * Outer activity reference.
     */
    final CloudVideoActivity1 activity;

    /**
     * calendarFetched records whether the most recent result was non-null.
     */
    CalendarListObserver(CloudVideoActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Delegator for Observer.onChanged(T).
     * @param t changed data
     */
    @Override
    public void onChanged(@Nullable Object t) {
        refreshCalendar((List<CalendarDay>) t);
    }

    public void refreshCalendar(@Nullable List<CalendarDay> _cur) {
        activity.hideLoading();
        if (_cur != null) {
            activity.calendarFetched = true;
            // The start time is used only to log how long the update takes.
            long time = System.currentTimeMillis();
            activity.calendarDelegate.setMarkedDays(_cur);
            activity.calendarDelegate.setDefaultAvailable(false);
            // While the calendar is shown, the refresh is deferred until it is hidden
            if (activity.calendarView.getVisibility() == View.VISIBLE) {
                // CloudVideoListObserver2 runs this pending refresh once it hides the calendar
                // after a successful day load.
                activity.calendarNeedsRefresh = true;
            } else {
                activity.calendarView.refresh();
            }
            Log.d("jdoe", "refresh time " + (System.currentTimeMillis() - time));
        } else {
            // The marked days from an earlier load are kept; only the flag is reset.
            activity.calendarFetched = false;
        }
    }
}
