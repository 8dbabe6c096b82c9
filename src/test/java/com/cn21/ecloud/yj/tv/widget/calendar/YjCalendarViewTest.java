package com.cn21.ecloud.yj.tv.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.TestSupport.await;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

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
        final CalendarModel calendar = new CalendarModel(activity);
        final List<int[]> picked = new ArrayList<>();
        calendar.setDayClickListener(new CalendarModel.DayClickCallback() {
            @Override
            public void onDayClick(YjCalendarDayView dayView, int year, int month, int day) {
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
                calendar.setMarkedDays(days);
                calendar.setDefaultAvailable(false);
                calendarView.refresh();
            }
        });
        await(() -> folders.getValue() != null);

        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        YjCalendarMonthView month = calendarView.calendarPager.findMonthView(calendarView.calendarPager.getCurrentItem());
        YjCalendarDayView marked = month.getDayView(day);
        YjCalendarDayView other = month.getDayView(day == 1 ? 2 : day - 1);
        assertTrue(marked.isMarked());
        assertTrue(marked.isEnabled());
        assertFalse(other.isMarked());
        assertFalse(other.isEnabled());

        other.performClick();
        marked.performClick();
        assertEquals(1, picked.size());
        assertEquals(now.get(Calendar.YEAR), picked.get(0)[0]);
        assertEquals(now.get(Calendar.MONTH) + 1, picked.get(0)[1]);
        assertEquals(day, picked.get(0)[2]);
    }
}
