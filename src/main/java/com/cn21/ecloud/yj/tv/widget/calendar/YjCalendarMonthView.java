/*
 * Lays out a month as 42 day cells in six rows of seven, from three numbers fixed at construction:
 * the weekday offset of the 1st, the month's length and the previous month's length. The
 * constructor gives each cell one of three bridges by whether it falls before, inside or after the
 * month, and refresh later binds every cell's number and flags from the model. Until
 * setDayClickCallback and setOnMonthNavigationListener are called, onDayClicked does nothing and
 * the notify methods only move focus.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

import android.content.Context;
import android.widget.LinearLayout;

import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;
import com.cn21.ecloud.yj.tv.widget.calendar.util.CalendarUtils;

import java.util.Calendar;

/**
 * One month page: six weeks of YjCalendarDayView, Sunday first. The leading and trailing days of
 * the months around it turn the page when clicked, naming the month moved to counted on from this
 * one (0 before January, 13 after December); a day of this month is available as
 * CalendarModel.isDateAvailable says and marked when the model's marked days name it.
 */
public class YjCalendarMonthView extends LinearLayout {

    /**
     * Six rows always suffice: the largest offset, 6, plus 31 days fills 37 of the 42 cells.
     */
    private static final int WEEKS = 6;

    private final CalendarViewPager pager;
    private final CalendarModel calendar;
    final int year;
    final int month;
    private final YjCalendarDayView[] dayViews = new YjCalendarDayView[WEEKS * 7];
    private final int firstDayIndex;
    private final int dayCount;
    private final int previousDayCount;
    private CalendarModel.DayClickCallback dayClickCallback;
    private OnMonthNavigationListener monthNavigationListener;

    public YjCalendarMonthView(Context context, CalendarViewPager pager, int year, int month) {
        super(context);
        this.pager = pager;
        this.calendar = pager.calendar;
        this.year = year;
        this.month = month;
        setOrientation(VERTICAL);

        Calendar first = Calendar.getInstance();
        // clear drops the current time fields so the date is exactly the 1st; month - 1 turns the
        // 1-12 month into Calendar's zero-based one.
        first.clear();
        first.set(year, month - 1, 1);
        // Sunday gives 0 and Saturday 6, the count of leading cells; a month starting on Wednesday
        // gives 4 - 1 = 3.
        firstDayIndex = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        dayCount = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Stepping back one month, into the year before when the month is January, gives the
        // length the leading cells count from.
        first.add(Calendar.MONTH, -1);
        previousDayCount = first.getActualMaximum(Calendar.DAY_OF_MONTH);

        YjCalendarDayView.OnDayClickListener dayBridge = new MonthDayClickBridge(this);
        YjCalendarDayView.OnDisabledDayClickListener previousBridge = new MonthFirstActionBridge(this);
        YjCalendarDayView.OnDisabledDayClickListener nextBridge = new MonthSecondActionBridge(this);
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            for (int weekDay = 0; weekDay < 7; weekDay++) {
                int i = week * 7 + weekDay;
                YjCalendarDayView dayView = new YjCalendarDayView(context);
                if (i < firstDayIndex) {
                    dayView.setOnDisabledDayClickListener(previousBridge);
                } else if (i >= firstDayIndex + dayCount) {
                    dayView.setOnDisabledDayClickListener(nextBridge);
                } else {
                    dayView.setOnDayClickListener(dayBridge);
                }
                dayViews[i] = dayView;
                row.addView(dayView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
    }

    /**
     * Binds every cell again from the model: availability, marks and, when showToday, today.
     */
    void refresh(boolean showToday) {
        // Today is only flagged when this page is the month of the current date, which
        // CalendarUtils returns for a null date.
        boolean thisMonth = year == CalendarUtils.getYear(null) && month == CalendarUtils.getMonth(null);
        int today = CalendarUtils.getDay(null);
        for (int i = 0; i < dayViews.length; i++) {
            if (i < firstDayIndex) {
                // Leading cells end on the previous month's last day: with offset 3 and a 30-day
                // previous month, cells 0 to 2 show 28, 29 and 30.
                dayViews[i].bind(previousDayCount - firstDayIndex + i + 1, false, false, false, false);
            } else if (i < firstDayIndex + dayCount) {
                int day = i - firstDayIndex + 1;
                dayViews[i].bind(day, true, calendar.isDateAvailable(year, month, day, true),
                        isMarked(day), showToday && thisMonth && day == today);
            } else {
                // Trailing cells restart at 1: with offset 3 and 31 days, cell 34 shows 34 - 3 -
                // 31 + 1 = 1.
                dayViews[i].bind(i - firstDayIndex - dayCount + 1, false, false, false, false);
            }
        }
    }

    private boolean isMarked(int day) {
        // A linear scan in which a null list marks nothing, and null entries or days not flagged
        // available are skipped.
        if (calendar.markedDays != null) {
            for (CalendarDay calendarDay : calendar.markedDays) {
                if (calendarDay != null && calendarDay.isAvailable() && calendarDay.getYear() == year
                        && calendarDay.getMonth() == month && calendarDay.getDay() == day) {
                    return true;
                }
            }
        }
        return false;
    }

    void clearTodayMark() {
        for (YjCalendarDayView dayView : dayViews) {
            dayView.setToday(false);
        }
    }

    /**
     * The first (or last) enabled day of this month, else its first (or last) day.
     */
    YjCalendarDayView findEdgeDay(boolean last) {
        // Walks inward from the month's first or last day; with 31 days and last set, n = 0 checks
        // cell firstDayIndex + 30. With no day enabled the edge day is returned, so the result is
        // never null.
        for (int n = 0; n < dayCount; n++) {
            YjCalendarDayView dayView = dayViews[firstDayIndex + (last ? dayCount - 1 - n : n)];
            if (dayView.isEnabled()) {
                return dayView;
            }
        }
        return dayViews[firstDayIndex + (last ? dayCount - 1 : 0)];
    }

    public YjCalendarDayView getDayView(int day) {
        // day is 1-based with no range check; outside 1 to dayCount it lands on another month's
        // cell or past the array's end.
        return dayViews[firstDayIndex + day - 1];
    }

    void setDayClickCallback(CalendarModel.DayClickCallback dayClickCallback) {
        this.dayClickCallback = dayClickCallback;
    }

    void setOnMonthNavigationListener(OnMonthNavigationListener listener) {
        this.monthNavigationListener = listener;
    }

    void onDayClicked(YjCalendarDayView dayView, int day) {
        if (dayClickCallback != null) {
            dayClickCallback.onDayClick(dayView, year, month, day);
        }
    }

    /**
     * The pager turns the page and MonthPagerChangeListener then moves the model's month, and its
     * year across the year's edge, so the pager leaves the model alone during the turn.
     */
    void notifyPreviousMonth() {
        if (monthNavigationListener != null) {
            // The flag is true only while the listener runs, and focus moves afterwards whether or
            // not a listener is set.
            pager.turningFromMonthView = true;
            monthNavigationListener.onPreviousMonth(month - 1);
            pager.turningFromMonthView = false;
        }
        if (calendar.lastDayView != null) {
            calendar.lastDayView.requestFocus();
        }
    }

    void notifyNextMonth() {
        if (monthNavigationListener != null) {
            pager.turningFromMonthView = true;
            // month + 1 reaches 13 from December; the flag brackets the call as in
            // notifyPreviousMonth.
            monthNavigationListener.onNextMonth(month + 1);
            pager.turningFromMonthView = false;
        }
        if (calendar.firstDayView != null) {
            calendar.firstDayView.requestFocus();
        }
    }

    public interface OnMonthNavigationListener {
        void onNextMonth(int newMonth);

        void onPreviousMonth(int newMonth);
    }
}
