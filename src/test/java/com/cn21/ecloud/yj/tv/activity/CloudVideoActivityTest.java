/*
 * Runs CloudVideoActivity against the logged-in server and drives it as a user would: picking a
 * camera in the left menu, paging its three-day list, clicking calendar days and recording slots,
 * then following the started intents into MoreVideoActivity and VideoPlayerActivity1. setUp logs
 * in, clears the static menu cache and builds a fresh activity. pick waits until the list shows
 * three rows, the calendar's saved days are filled and the key has arrived, since each of these is
 * filled asynchronously. Expected texts follow the recordings listed in CloudVideoFixture.
 */
package com.cn21.ecloud.yj.tv.activity;

import static com.cn21.ecloud.yj.tv.activity.CloudVideoFixture.clickMenuItem;
import static com.cn21.ecloud.yj.tv.activity.CloudVideoFixture.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;
import static standin.TestSupport.day;
import static standin.TestSupport.login;
import static standin.TestSupport.nextStarted;
import static standin.TestSupport.press;
import static standin.TestSupport.text;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.VideoPlayerActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import standin.server.ServerMain;

/**
 * Cloud recordings from the home screen's entry, CloudVideoActivity.start, against the
 * server stand-in, and playback of a recording picked there.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoActivityTest {

    /**
     * Rebuilt before each test; the last test replaces both fields to check a second start.
     */
    private CloudVideoActivity activity;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        login();
        // Clearing the static cache keeps menu entries from an earlier test out of this one.
        Constant2.menuCache.clear();
        activity = Robolectric.buildActivity(CloudVideoActivity.class).setup().get();
        rows = activity.findViewById(R.id.video_listview);
    }

    /** Picks a camera in the left menu and waits for its rows, its calendar days and its keys. */
    private void pick(String... path) throws Exception {
        for (String name : path) {
            clickMenuItem(activity, name);
        }
        // Three rows is one page of three days; the three conditions are polled together because
        // they arrive independently.
        await(() -> rows.getAdapter().getCount() == 3 && !activity.savedFolders.isEmpty() && activity.key != null);
    }

    private View row(int i) {
        // A new view from the adapter reflects its current data regardless of what the ListView
        // has laid out.
        return rows.getAdapter().getView(i, null, rows);
    }

    @Test
    public void aPickedCameraShowsItsLastThreeDaysPagesAndPlaysARecording() throws Exception {
        // 院子摄像头 has five recordings today, one yesterday, one the day before and one four days
        // back, which the row and calendar checks below follow.
        pick("我的家", "院子", "院子摄像头");

        View today = row(0);
        assertEquals("今天", text(today, R.id.item_name));
        assertEquals("共5个", text(today, R.id.item_count));
        // With five recordings today, the first slot shows 12:00-12:15, the fourth slot is hidden
        // and the more view is shown.
        assertEquals("12:00-12:15", text(today, R.id.video_item1_time));
        assertEquals(View.GONE, today.findViewById(R.id.video_item4).getVisibility());
        assertEquals(View.VISIBLE, today.findViewById(R.id.video_more).getVisibility());
        assertEquals("昨天", text(row(1), R.id.item_name));
        assertEquals("共1个", text(row(2), R.id.item_count));
        // savedFolders holds the days that have recordings; containsAll lets it hold more than
        // these four.
        assertTrue(activity.savedFolders.containsAll(Arrays.asList(day(0), day(1), day(2), day(4))));

        // The list already starts at today, so stepping forward only shows the 没有更多数据了 toast.
        activity.findViewById(R.id.next_day).performClick();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // pre_day pages three days back, so the first row becomes day(3), which has no recording
        // and shows 当日无云存视频.
        activity.findViewById(R.id.pre_day).performClick();
        await(() -> day(3).equals(activity.dateStrings.get(0)) && "当日无云存视频".equals(text(row(0), R.id.no_video_tip)));
        // next_day pages forward again to the window starting at today.
        activity.findViewById(R.id.next_day).performClick();
        await(() -> "今天".equals(text(row(0), R.id.item_name)));

        // Clicking today's first slot starts the player with the recording's URL, a name built
        // from start and end, and the key and IV.
        row(0).findViewById(R.id.video_item1).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayerActivity1.class.getName(), play.getComponent().getClassName());
        assertEquals(ServerMain.shared().baseUrl() + "files/record/R2006.mp4", play.getStringExtra("yj_url"));
        // The name is date plus start, a dash, date plus end: day(0)120000-day(0)121500.mp4 for
        // the 12:00-12:15 slot.
        assertEquals(day(0) + "120000-" + day(0) + "121500.mp4", play.getStringExtra("yj_name"));
        assertEquals("1111222233334444", play.getStringExtra("yj_key"));
        assertEquals("5555666677778888", play.getStringExtra("yj_iv"));

        // The served file gives the player the recording's 15 minutes, so right and left seek 3 s.
        VideoPlayerActivity1 player = Robolectric.buildActivity(VideoPlayerActivity1.class, play).setup().get();
        SeekBar bar = player.findViewById(R.id.seek_bar);
        // 15 * 60 * 1000 = 900000 ms, the length of a 12:00-12:15 recording; reaching that max
        // means the player has read the served file's duration.
        await(() -> bar.getMax() == 15 * 60 * 1000);
        int shown = bar.getProgress();
        // Right adds 3000 ms to the progress, and left takes it back off.
        press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(shown + 3000, bar.getProgress());
        press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(shown, bar.getProgress());
    }

    @Test
    public void aRecordingAcrossMidnightIsShownOnTheDayItEndsAndCountedUnderHourZero() throws Exception {
        // 客厅摄像头 has one recording from 23:50 to 00:10 across midnight.
        pick("我的家", "客厅", "客厅摄像头");
        // end is a yyyyMMdd string; parsing month and day drops leading zeros, so month 03 and day
        // 05 give 3月5日.
        String end = day(2);
        assertEquals(Integer.parseInt(end.substring(4, 6)) + "月" + Integer.parseInt(end.substring(6)) + "日",
                text(row(2), R.id.item_name));
        assertEquals("共1个", text(row(2), R.id.item_count));
        // The recording is listed on the day it ends, with its full 23:50-00:10 span.
        assertEquals("23:50-00:10", text(row(2), R.id.video_item1_time));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        // Calendar months start at 0, hence the + 1 when passing the clicked day on.
        activity.calendarDelegate.getDayClickListener().onDayClick(null, day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        // nextStarted returns the intent the day click started, which builds the More screen
        // directly.
        MoreVideoActivity more = Robolectric.buildActivity(MoreVideoActivity.class, nextStarted()).setup().get();
        // Group 1's header is 00:00: the recording is counted under the hour it ends in, not 23.
        View header = MoreVideoActivityTest.gridItem(more, 1, R.id.tv_list_header);
        assertEquals("00:00", ((TextView) header).getText().toString());
        assertEquals("共1个", text((View) header.getParent(), R.id.tv_list_count));

        // The More screen shows that day and steps down to the next older day and back up.
        assertEquals(end, MoreVideoActivityTest.shownDay(more));
        // The bottom row offers day(6), the next older day with a recording, skipping the empty
        // days in between.
        View down = MoreVideoActivityTest.bottomRow(more);
        assertEquals("查看" + Integer.parseInt(day(6).substring(4, 6)) + "月" + Integer.parseInt(day(6).substring(6))
                + "日云存", text(down, R.id.show_cloud_date));
        down.performClick();
        await(() -> day(6).equals(MoreVideoActivityTest.shownDay(more)));
        // search_more_cloud in grid item 0 steps back up to the newer day.
        MoreVideoActivityTest.gridItem(more, 0, R.id.search_more_cloud).performClick();
        await(() -> end.equals(MoreVideoActivityTest.shownDay(more)));
    }

    @Test
    public void aCalendarDayOpensItsRecordingsAndAnEmptyDayOnlyToasts() throws Exception {
        pick("我的家", "院子", "院子摄像头");
        Calendar day = Calendar.getInstance();

        activity.calendarDelegate.getDayClickListener().onDayClick(null, day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        Intent more = nextStarted();
        assertEquals(MoreVideoActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(day(0), more.getStringExtra("dateStr"));
        // MoreVideoActivity gets today's five recordings and the saved days through static fields,
        // so they are read from the class.
        assertEquals(5, MoreVideoActivity.mData.size());
        assertEquals(activity.savedFolders, MoreVideoActivity.sharedDateList);

        // Five days back has no recording for this camera, so the click shows only the custom
        // toast, read with lastToast, starts nothing and leaves the list on today.
        day.add(Calendar.DATE, -5);
        activity.calendarDelegate.getDayClickListener().onDayClick(null, day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        await(() -> "当前日期没有云存".equals(lastToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("今天", text(row(0), R.id.item_name));
    }

    @Test
    public void theLastCameraComesBackWithItsPlatform() throws Exception {
        // 门店摄像头 sits directly under 门店, so the path has two names.
        pick("门店", "门店摄像头");
        assertEquals("共1个", text(row(0), R.id.item_count));

        // A second activity, built without picking, opens on the last camera picked and loads its
        // recordings; its one recording today starts at 06:00.
        activity = Robolectric.buildActivity(CloudVideoActivity.class).setup().get();
        rows = activity.findViewById(R.id.video_listview);
        assertEquals("门店摄像头", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
        // Only the row count is awaited because this activity's saved days and key are not
        // checked.
        await(() -> rows.getAdapter().getCount() == 3);
        assertEquals("06:00-06:10", text(row(0), R.id.video_item1_time));
    }
}
