/*
 * Builds its views only in setUp, which reads the model given to setDelegate, so setDelegate must
 * come first. Before setUp, refresh and jumpToCurrentMonth do nothing, while getFocus and
 * updateArrowStates would fail on unset fields. Pager items run from 0 to monthCount - 1, the last
 * being the latest month, and updateTitle sets the header text and both arrows together.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The month calendar of the cloud video screen: a title with arrows to the previous and next
 * month, the week days, and a CalendarViewPager of the months that CalendarModel spans. Day
 * clicks reach the model's DayClickCallback, month changes its MonthChangeCallback.
 */
public class YjCalendarView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int CELL_DP = 48;

    CalendarModel calendar;
    CalendarViewPager calendarPager;
    private TextView titleView;
    private TextView previousView;
    private TextView nextView;

    public YjCalendarView(Context context) {
        this(context, null);
    }

    public YjCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(CalendarModel calendar) {
        this.calendar = calendar;
    }

    /**
     * Builds the calendar for the model given to setDelegate and shows the current month.
     */
    public void setUp() {
        // Clearing first lets setUp run again without doubling the header, week row and pager.
        removeAllViews();
        Context context = getContext();
        // Every header, week and day cell is this square of 48dp in pixels; the 1 + 5 + 1 header
        // cells match the pager's width of 7 cells, and its 6 cells of height match the month's
        // six weeks.
        int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CELL_DP,
                getResources().getDisplayMetrics());
        setOnClickListener(new NoOpClickListener(this));

        LinearLayout header = new LinearLayout(context);
        previousView = createText(context, "<");
        previousView.setFocusable(true);
        previousView.setOnClickListener(new PreviousPageClickListener(this));
        titleView = createText(context, "");
        nextView = createText(context, ">");
        nextView.setFocusable(true);
        nextView.setOnClickListener(new NextPageClickListener(this));
        header.addView(previousView, new LayoutParams(cell, cell));
        header.addView(titleView, new LayoutParams(5 * cell, cell));
        header.addView(nextView, new LayoutParams(cell, cell));
        addView(header);

        LinearLayout week = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS) {
            week.addView(createText(context, weekDay), new LayoutParams(cell, cell));
        }
        addView(week);

        calendarPager = new CalendarViewPager(context);
        // The listeners are assigned before calendarPager.setUp hands the pager the model.
        calendarPager.setOnMonthChangeListener(new PagerPageSelectedListener(this));
        calendarPager.monthNavigationListener = new MonthPagerChangeListener(this);
        calendarPager.dayCallback = new YearDayClickListener(this);
        addView(calendarPager, new LayoutParams(7 * cell, 6 * cell));
        calendarPager.setUp(calendar);
    }

    private static TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        return textView;
    }

    /**
     * Shows the model's marked days and availability again.
     */
    public void refresh() {
        if (calendarPager != null) {
            calendarPager.refresh();
        }
    }

    /**
     * Focuses the latest day that can be picked on the month shown.
     */
    public void getFocus() {
        // Requires setDelegate; falls back to the pager when the model has no lastDayView or it is
        // disabled.
        if (calendar.lastDayView != null && calendar.lastDayView.isEnabled()) {
            calendar.lastDayView.requestFocus();
        } else {
            calendarPager.requestFocus();
        }
    }

    public void jumpToCurrentMonth() {
        if (calendarPager != null) {
            // Jumps without animation to the last item.
            calendarPager.setCurrentItem(calendar.monthCount - 1, false);
        }
    }

    void updateArrowStates() {
        int item = calendarPager.getCurrentItem();
        // INVISIBLE rather than GONE keeps each arrow's cell, so the title never shifts; previous
        // hides on item 0, next on the last item.
        previousView.setVisibility(item > 0 ? View.VISIBLE : View.INVISIBLE);
        nextView.setVisibility(isAtLatestMonth() ? View.INVISIBLE : View.VISIBLE);
    }

    boolean isAtLatestMonth() {
        return calendarPager.getCurrentItem() == calendar.monthCount - 1;
    }

    void updateTitle(int year, int month) {
        // month is shown as passed, 1-12.
        titleView.setText(year + "年" + month + "月");
        updateArrowStates();
    }
}
