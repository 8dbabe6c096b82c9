package com.cn21.ecloud.yj.tv.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import com.cn21.ecloud.yj.tv.iptv.CloudVideoRepository;
import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.ServerMain;

/**
 * The cloud video calendar as CloudVideoActivity sets it up, fed with the folders the server
 * stand-in lists for a device that recorded today.
 */
@RunWith(RobolectricTestRunner.class)
public class YjCalendarViewTest {

    @Test
    public void marksTheDaysOfTheCloudFoldersAndAClickOnOneReachesTheModelsListener() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File(ServerMain.DEFAULT_DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject recording = new JsonObject();
        recording.addProperty("id", "R9001");
        recording.addProperty("deviceCode", "YJ0001");
        recording.addProperty("start", today + "000000");
        recording.addProperty("end", today + "001000");
        recording.addProperty("size", 4096);
        data.getAsJsonObject("portal").getAsJsonArray("recordings").add(recording);
        File dataFile = File.createTempFile("calendar", ".json");
        Files.write(dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        ServerMain server = ServerMain.start(0, dataFile);
        String shared = System.getProperty("yj.server");
        System.setProperty("yj.server", server.baseUrl());
        try {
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
            long deadline = System.currentTimeMillis() + 10000;
            while (folders.getValue() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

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
        } finally {
            if (shared == null) {
                System.clearProperty("yj.server");
            } else {
                System.setProperty("yj.server", shared);
            }
            server.stop();
            dataFile.delete();
        }
    }
}
