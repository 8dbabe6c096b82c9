/*
 * Maps a year-month string to the calendar-day list LiveData returned by the owning
 * CloudVideoViewModel's repository. apply only delegates to loadCalendar, and each call asks the
 * repository afresh, with the string passed through unchanged.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;

import java.util.List;

class CalendarLoader implements Function<String, LiveData<List<CalendarDay>>> {
    final CloudVideoViewModel viewModel;

    CalendarLoader(CloudVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<List<CalendarDay>> apply(String yearMonthStr) {
        return loadCalendar(yearMonthStr);
    }

    public LiveData<List<CalendarDay>> loadCalendar(String yearMonthStr) {
        return viewModel.repository.getCalendarDays(yearMonthStr);
    }
}
