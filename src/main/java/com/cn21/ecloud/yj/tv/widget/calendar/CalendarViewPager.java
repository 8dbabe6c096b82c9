package com.cn21.ecloud.yj.tv.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages the months of a CalendarModel, from its start month (page 0) to the current month (the
 * last page). The page shown is reported to the OnMonthChangeListener and sets the model's year
 * and month, except on a turn by a month view's edge day: monthNavigationListener moves the model
 * for that one. Day clicks go to dayCallback.
 */
public class CalendarViewPager extends ViewPager {

    CalendarModel calendar;
    CalendarModel.DayClickCallback dayCallback;
    YjCalendarMonthView.OnMonthNavigationListener monthNavigationListener;
    private OnMonthChangeListener monthChangeListener;
    private boolean todayMarked = true;
    /** Set while a month view turns the page; the model is then left to monthNavigationListener. */
    boolean turningFromMonthView;

    public CalendarViewPager(Context context) {
        this(context, null);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth(position);
            }
        });
    }

    void setUp(CalendarModel calendar) {
        this.calendar = calendar;
        setAdapter(new CalendarPagerAdapter(this));
        setCurrentItem(calendar.monthCount - 1, false);
        showMonth(getCurrentItem());
    }

    private void showMonth(int position) {
        if (!turningFromMonthView) {
            calendar.applyMonthOffset(position);
        }
        YjCalendarMonthView monthView = findMonthView(position);
        if (monthView != null) {
            calendar.firstDayView = monthView.findEdgeDay(false);
            calendar.lastDayView = monthView.findEdgeDay(true);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChanged(yearOf(position), monthOf(position));
        }
    }

    int yearOf(int position) {
        return calendar.getStartYear() + (calendar.getStartMonth() - 1 + position) / 12;
    }

    int monthOf(int position) {
        return (calendar.getStartMonth() - 1 + position) % 12 + 1;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    YjCalendarMonthView findMonthView(int position) {
        View view = findViewWithTag(position);
        return view instanceof YjCalendarMonthView ? (YjCalendarMonthView) view : null;
    }

    /**
     * Binds the pages shown again, after the model's marked days or availability changed.
     */
    void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof YjCalendarMonthView) {
                ((YjCalendarMonthView) getChildAt(i)).refresh(todayMarked);
            }
        }
        showMonth(getCurrentItem());
    }

    void clearTodayMark() {
        todayMarked = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof YjCalendarMonthView) {
                ((YjCalendarMonthView) getChildAt(i)).clearTodayMark();
            }
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChanged(int year, int month);
    }

    /**
     * One YjCalendarMonthView a page, tagged with its position.
     */
    static class CalendarPagerAdapter extends PagerAdapter {

        final CalendarViewPager viewPager;

        CalendarPagerAdapter(CalendarViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            return viewPager.calendar.monthCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            YjCalendarMonthView monthView = new YjCalendarMonthView(container.getContext(), viewPager,
                    viewPager.yearOf(position), viewPager.monthOf(position));
            monthView.setDayClickCallback(new PagerDayClickListener(this));
            monthView.setOnMonthNavigationListener(new PagerMonthChangeListener(this));
            monthView.refresh(viewPager.todayMarked);
            monthView.setTag(position);
            container.addView(monthView);
            if (position == viewPager.getCurrentItem()) {
                viewPager.showMonth(position);
            }
            return monthView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
