/*
 * Checks YjCalendarView wired to a CalendarModel the way CloudVideoActivity uses it. The first
 * test feeds the model the days CloudVideoRepository loads from the shared server. It then checks
 * that today is marked and enabled while a neighbouring day is neither, and that only the marked
 * click reaches the model's day listener. The second test walks the pager from the first month to
 * the last and back through the grey days of adjacent months. It compares the recorded turn and
 * pick events with a list built from the model's start month.
 */
package com.cn21.ecloud.yj.tv.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;
import android.view.ViewGroup;

import com.cn21.ecloud.yj.tv.iptv.CloudVideoRepository;
import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.server.ServerMain;

/**
 * The cloud video calendar as CloudVideoActivity sets it up, fed with the folders the server
 * stand-in lists for a device that recorded today.
 */
@RunWith(RobolectricTestRunner.class)
public class YjCalendarViewTest {

    @Test
    public void marksTheDaysOfTheCloudFoldersAndAClickOnOneReachesTheModelsListener() throws Exception {
        ServerMain.shared();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The model holds the click callbacks and the marked days, and the view gets them through
        // setDelegate.
        final CalendarModel calendar = new CalendarModel(activity);
        final List<int[]> picked = new ArrayList<>();
        calendar.setDayClickListener(new CalendarModel.DayClickCallback() {
            @Override
            public void onDayClick(YjCalendarDayView dayView, int year, int month, int day) {
                // The month arrives 1-based, as the check against Calendar.MONTH + 1 below shows.
                picked.add(new int[]{year, month, day});
            }
        });
        final YjCalendarView calendarView = new YjCalendarView(activity);
        calendarView.setDelegate(calendar);
        calendarView.setUp();
        activity.setContentView(calendarView);

        // As CalendarListObserver does with the folders CloudVideoViewModel loads.
        LiveData<List<CalendarDay>> folders = new CloudVideoRepository().getCalendarDays("YJ0001");
        folders.observeForever(new Observer<List<CalendarDay>>() {
            @Override
            public void onChanged(List<CalendarDay> days) {
                // Marks the loaded days and turns off default availability so unmarked days are
                // disabled; refresh redraws the pager with that state.
                calendar.setMarkedDays(days);
                calendar.setDefaultAvailable(false);
                calendarView.refresh();
            }
        });
        // Once the repository has a value, the observer has already applied it to the model and
        // view.
        await(() -> folders.getValue() != null);

        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        YjCalendarMonthView month = calendarView.calendarPager.findMonthView(calendarView.calendarPager.getCurrentItem());
        YjCalendarDayView marked = month.getDayView(day);
        // The neighbour is the day before, or the 2nd when today is the 1st, so it always falls in
        // the same month.
        YjCalendarDayView other = month.getDayView(day == 1 ? 2 : day - 1);
        assertTrue(marked.isMarked());
        assertTrue(marked.isEnabled());
        assertFalse(other.isMarked());
        assertFalse(other.isEnabled());

        // The disabled day is clicked first to show it adds nothing; only the marked day's click
        // reaches the listener.
        other.performClick();
        marked.performClick();
        assertEquals(1, picked.size());
        assertEquals(now.get(Calendar.YEAR), picked.get(0)[0]);
        assertEquals(now.get(Calendar.MONTH) + 1, picked.get(0)[1]);
        assertEquals(day, picked.get(0)[2]);
    }

    /**
     * OK on a grey day of the month after (or before) turns the page, as on the remote: forward
     * through the whole range and back, each turn names the month it lands on once, and a day
     * picked there carries that month's year.
     */
    @Test
    public void theDaysOfTheMonthsAroundTurnThePagesAcrossTheYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CalendarModel calendar = new CalendarModel(activity);
        final List<String> seen = new ArrayList<>();
        calendar.setMonthChangeListener(new CalendarModel.MonthChangeCallback() {
            @Override
            public void onNextMonth(int year, int month) {
                seen.add("turn " + year + "-" + month);
            }

            @Override
            public void onPreviousMonth(int year, int month) {
                seen.add("turn " + year + "-" + month);
            }
        });
        calendar.setDayClickListener(new CalendarModel.DayClickCallback() {
            @Override
            public void onDayClick(YjCalendarDayView dayView, int year, int month, int day) {
                seen.add("pick " + year + "-" + month);
            }
        });
        YjCalendarView calendarView = new YjCalendarView(activity);
        calendarView.setDelegate(calendar);
        calendarView.setUp();
        activity.setContentView(calendarView);
        CalendarViewPager pager = calendarView.calendarPager;
        // Jumps to page 0 without animation and idles so the first month view is laid out before
        // its cells are read.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> months = new ArrayList<>();
        Calendar month = Calendar.getInstance();
        month.clear();
        // Calendar.MONTH is 0-based, hence the minus one; clear drops the time fields so
        // add(MONTH, 1) steps cleanly, e.g. 2023-12 to 2024-1.
        month.set(calendar.getStartYear(), calendar.getStartMonth() - 1, 1);
        // One "year-month" label per adapter page, with a 1-based month, formatted the same way
        // the callbacks record theirs.
        for (int page = 0; page < pager.getAdapter().getCount(); page++, month.add(Calendar.MONTH, 1)) {
            months.add(month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1));
        }
        List<String> expected = new ArrayList<>();
        for (int page = 1; page < months.size(); page++) {
            // The last of six weeks' cells is always a day of the month after.
            cell(pager, 5, 6).performClick();
            expected.add("turn " + months.get(page));
            // Day 1 of the page just reached is picked, and its year must follow the page, which
            // tests the step from December into January.
            pager.findMonthView(page).getDayView(1).performClick();
            expected.add("pick " + months.get(page));
        }
        // Walks back from the second-to-last page down to page 0.
        for (int page = months.size() - 2; page >= 0; page--) {
            // The first cell is a day of the month before unless the month starts on a Sunday;
            // then the previous-month arrow turns the page.
            YjCalendarDayView first = cell(pager, 0, 0);
            // A first cell showing day 1 means the month starts there and has no previous-month
            // cell; expected gets no turn entry in that branch, so the arrow must not report one.
            if (first.getDay() == 1) {
                new PreviousPageClickListener(calendarView).onClick(null);
            } else {
                first.performClick();
                expected.add("turn " + months.get(page));
            }
            pager.findMonthView(page).getDayView(1).performClick();
            expected.add("pick " + months.get(page));
        }
        // The lists must match in order and count, so a turn reported twice or a missing pick
        // fails the test.
        assertEquals(expected, seen);
    }

    private static YjCalendarDayView cell(CalendarViewPager pager, int week, int weekDay) {
        // The row index is the week and the child index the weekday within the current page's
        // month view.
        ViewGroup row = (ViewGroup) pager.findMonthView(pager.getCurrentItem()).getChildAt(week);
        return (YjCalendarDayView) row.getChildAt(weekDay);
    }
}
