/*
 * Holds the calendar's state: the date read from the system clock at construction, a range of
 * months from one year before that month up to the current year and month, and an optional list of
 * marked days that decides which days are available. The constructor builds the range and then
 * points year and month at its last month through applyMonthOffset. setCurrentYear and
 * setCurrentMonth move the end of the range and recount monthCount. Views read the date fields and
 * both callbacks from here, and ask isDateAvailable about each day.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

import android.content.Context;

import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;
import com.cn21.ecloud.yj.tv.widget.calendar.util.CalendarUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Calendar state: the selectable month range, the current date and the marked days.
 */
public class CalendarModel {

    private int year;
    private int month;
    private int day;
    private int startYear;
    private int startMonth;
    private int currentYear;
    private int currentMonth;
    private int selectedDay;
    private int minDay;
    private int maxDay;
    /**
     * Number of months in the range, both ends counted; each page is one month offset from
     * startYear/startMonth.
     */
    int monthCount;
    private DayClickCallback dayClickListener;
    private MonthChangeCallback monthChangeListener;

    YjCalendarDayView firstDayView;
    YjCalendarDayView lastDayView;

    List<CalendarDay> markedDays;

    private boolean defaultAvailable = true;

    public CalendarModel(Context context) {

        Calendar calendar = Calendar.getInstance();

        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 gives months 1 to 12, the form every other field
        // here uses.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);

        this.startYear = this.year - 1;
        this.startMonth = this.month;

        this.currentYear=this.year;
        this.currentMonth =this.month;

        this.selectedDay =this.day;
        // currentYear-startYear is 1 here, so with start and current month both 3 this gives
        // 12-3+1+3 = 13 months, the start month and the current month both included.
        this.monthCount = (currentYear-startYear)*12-startMonth+1+currentMonth;
        // Offset 12, the last page, maps back to the current month: yearOffset 1 and monthOffset 0
        // give month 3 in year startYear+1.
        applyMonthOffset(monthCount -1);
    }

    /**
     * Turns an offset counted from the start month into year and month, wrapping into the next
     * year past 12, e.g. start month 11 with offset 3 gives 14 % 12 = 2 in year startYear+1; the
     * sum is at most 23, so one extra year is enough.
     */
    void applyMonthOffset(final int numOfMonthOffsets){
        final int yearOffset = numOfMonthOffsets/12;
        final int monthOffset = numOfMonthOffsets%12;
        if(startMonth+monthOffset>12){
            month = (startMonth+monthOffset)%12;
            year = startYear+yearOffset+1;
        }else{
            month = startMonth+monthOffset;
            year = startYear+yearOffset;
        }
    }

    /**
     * Three cases: a non-empty markedDays list decides by its entries, a null list compares
     * against the date from CalendarUtils, and an empty list returns defaultAvailable.
     */
    boolean isDateAvailable(int year, int month, int day, boolean checkWithDefault){

        if(markedDays!=null && markedDays.size()>0){
            for(CalendarDay calendarDay : markedDays){
                if(calendarDay!=null
                        && year == calendarDay.getYear()
                        && month == calendarDay.getMonth()
                        && day == calendarDay.getDay()) {
                    // The first matching entry wins, so later duplicates of the same date are
                    // ignored; dates with no entry fall through to defaultAvailable.
                    return calendarDay.isAvailable();
                }
            }

            return defaultAvailable;
        }else if(markedDays==null){
            int currentYear = CalendarUtils.getYear(null);
            int currentMonth = CalendarUtils.getMonth(null);
            int currentDay = CalendarUtils.getDay(null);
            // Only dates in the same year as the CalendarUtils year are compared; a later month,
            // or a later day in the same month, is refused.
            if(year == currentYear && month>currentMonth ||
                    year==currentYear && month==currentMonth && day>currentDay) {
                // days after the current day are not available
                return false;
            }
            // With checkWithDefault false every date not refused above is unavailable too; with
            // true it follows defaultAvailable.
            return checkWithDefault && defaultAvailable;
        }

        return defaultAvailable;
    }

    public DayClickCallback getDayClickListener() {
        return dayClickListener;
    }

    public void setDayClickListener(DayClickCallback dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    public MonthChangeCallback getMonthChangeListener() {
        return monthChangeListener;
    }

    public void setMonthChangeListener(MonthChangeCallback monthChangeListener) {
        this.monthChangeListener = monthChangeListener;
    }

    /**
     * Stores the given list itself; null and empty lists take different paths in isDateAvailable.
     */
    public void setMarkedDays(List<CalendarDay> markedDays1) {
        this.markedDays = markedDays1;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartYear() {
        return startYear;
    }

    /**
     * The current year and month end the selectable range, so they set monthCount again.
     */
    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
        this.monthCount = (currentYear-startYear)*12-startMonth+1+currentMonth;
    }

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
        this.monthCount = (currentYear-startYear)*12-startMonth+1+currentMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }

    public int getMinDay() {
        return minDay;
    }

    public void setMinDay(int minDay) {
        this.minDay = minDay;
    }

    public int getMaxDay() {
        return maxDay;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }

    public void setDefaultAvailable(boolean defaultAvailable) {
        this.defaultAvailable = defaultAvailable;
    }

    public interface DayClickCallback {

        void onDayClick(YjCalendarDayView dayView, int year, int month, int day);

    }

    public interface MonthChangeCallback {

        void onNextMonth(int year, int month);

        void onPreviousMonth(int year, int month);

    }
}
