package com.cn21.ecloud.yj.tv.widget.calendar.model;

/**
 * One day of the calendar; month runs 1-12. A marked day is one with cloud recordings, and the
 * calendar lets the user pick it.
 */
public class CalendarDay {

    private int year;
    private int month;
    private int day;
    private boolean marked;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isAvailable() {
        return marked;
    }
}
