/*
 * Drives MoreVideoActivity from CloudVideoActivity under Robolectric. setUp logs in, clears the
 * shared menu cache and walks the region drawer down to one camera, then waits for that camera's
 * three list rows and its key. Each test builds the screen from the intent that was last started,
 * either by clicking a row's more button or by calling MoreVideoActivity.start directly. It then
 * checks the shown day, the hour list and stepping between days. gridItem and bottomRow create and
 * bind grid items by hand through the adapter, so the tests can click them without a laid-out
 * RecyclerView.
 */
package com.cn21.ecloud.yj.tv.activity;

import static com.cn21.ecloud.yj.tv.activity.CloudVideoFixture.clickMenuItem;
import static com.cn21.ecloud.yj.tv.activity.CloudVideoFixture.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;
import static standin.TestSupport.day;
import static standin.TestSupport.login;
import static standin.TestSupport.nextStarted;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.CloudVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * More videos: one day of a camera's recordings, opened from the cloud recordings screen,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreVideoActivityTest {

    private CloudVideoActivity cloud;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        login();
        // Constant2.menuCache is read through the class, so it outlives a test; clearing it makes
        // the drawer load its menus afresh instead of reusing ones an earlier test left.
        Constant2.menuCache.clear();
        cloud = Robolectric.buildActivity(CloudVideoActivity.class).setup().get();
        rows = cloud.findViewById(R.id.video_listview);
        // The three clicks descend the drawer one level at a time, region, room and camera, each
        // by its shown name.
        clickMenuItem(cloud, "我的家");
        clickMenuItem(cloud, "院子");
        clickMenuItem(cloud, "院子摄像头");
        // All three conditions must hold before a test runs: the second test reads cloud.key and
        // cloud.iv and item 2 of the list, so ending on the row count alone would be too early.
        await(() -> rows.getAdapter().getCount() == 3 && !cloud.savedFolders.isEmpty() && cloud.key != null);
    }

    /**
     * The view id of the grid's item at position, bound as the grid binds it, once the screen's
     * delayed work after a load (grid refresh at 70 ms, scroll at 100 ms) has run, as a viewer's
     * pause lets it: that refresh resets the adapter's day, which the next load keys its cache by.
     */
    static View gridItem(MoreVideoActivity screen, int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.Adapter adapter = screen.recyclerView.getAdapter();
        adapter.getItemCount();
        // createViewHolder and bindViewHolder are the adapter's public wrappers around its create
        // and bind callbacks; the holder is never attached to the RecyclerView, so its views can
        // be clicked but are not on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(screen.recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(id);
    }

    static View bottomRow(MoreVideoActivity screen) {
        // The last position of the grid carries the search_more_cloud view that steps to the next
        // day; the first test also clicks position 0's search_more_cloud, which steps back.
        return gridItem(screen, screen.recyclerView.getAdapter().getItemCount() - 1, R.id.search_more_cloud);
    }

    static String shownDay(MoreVideoActivity screen) {
        // Dashes are dropped so the shown date can be compared with day(n), which the asserts use
        // without them.
        return ((TextView) screen.findViewById(R.id.video_date)).getText().toString().replace("-", "");
    }

    @Test
    public void theMoreCardShowsTheDayByHourAndStepsThroughTheDaysWithRecordings() throws Exception {
        // getView builds row 0 and clicking its more button starts MoreVideoActivity; nextStarted
        // hands that intent to the builder.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.video_more).performClick();
        MoreVideoActivity screen = Robolectric.buildActivity(MoreVideoActivity.class, nextStarted()).setup().get();
        assertEquals("检索到 5 个视频", lastToast());
        assertEquals(day(0), shownDay(screen));
        // The hours come newest first, 12 down to 8.
        assertEquals(Arrays.asList(12, 11, 10, 9, 8), screen.hourList);

        screen.findViewById(R.id.more_cloud_hour).requestFocus();
        // DPAD down on the hour view moves one step along hourList, from 12 to 11, and the hour
        // label follows currentHour.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(11, screen.currentHour);
        assertEquals("11", ((TextView) screen.findViewById(R.id.more_cloud_show_hour)).getText().toString());

        bottomRow(screen).performClick();
        // The first step lands on day(1), whose toast reports its single video.
        await(() -> "检索到 1 个视频".equals(lastToast()) && day(1).equals(shownDay(screen)));
        bottomRow(screen).performClick();
        await(() -> day(2).equals(shownDay(screen)));
        // The days in between have no recordings; the day list of the calendar skips them.
        bottomRow(screen).performClick();
        await(() -> day(4).equals(shownDay(screen)));
        // Position 0's search_more_cloud steps backward, from day(4) back to day(2), again
        // skipping day(3).
        gridItem(screen, 0, R.id.search_more_cloud).performClick();
        await(() -> day(2).equals(shownDay(screen)));

        // Position 2 is a video; its click starts the player with a file name made of the day and
        // start and end times, and the key and iv taken over from the cloud screen.
        gridItem(screen, 2, R.id.video_item).performClick();
        Intent play = nextStarted();
        assertEquals(day(2) + "070000-" + day(2) + "071500.mp4", play.getStringExtra("yj_name"));
        assertEquals("1111222233334444", play.getStringExtra("yj_key"));
        assertEquals("5555666677778888", play.getStringExtra("yj_iv"));
    }

    @Test
    public void withoutTheDayListItFetchesItBeforeStepping() throws Exception {
        // As the view-model screen starts it: the day's recordings and no day list.
        @SuppressWarnings("unchecked")
        List<CloudVideo> dayBefore = (List<CloudVideo>) rows.getAdapter().getItem(2);
        // The empty list in the last argument leaves the screen without a day list; hasDateList
        // turns true once it has fetched one, and only then can the step skip from day(2) to
        // day(4).
        MoreVideoActivity.start(cloud, "YJ0002", "院子摄像头", day(2), dayBefore, cloud.key, cloud.iv, 1,
                new ArrayList<String>());
        MoreVideoActivity screen = Robolectric.buildActivity(MoreVideoActivity.class, nextStarted()).setup().get();
        await(() -> screen.hasDateList);

        bottomRow(screen).performClick();
        await(() -> day(4).equals(shownDay(screen)));
    }

    @Test
    public void aScreenReCreatedWithoutItsVideosCloses() throws Exception {
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.video_more).performClick();
        ActivityController<MoreVideoActivity> screen =
                Robolectric.buildActivity(MoreVideoActivity.class, nextStarted()).setup();
        // recreate rebuilds the activity from saved state; the rebuilt instance must be finishing
        // rather than showing a screen without its videos.
        screen.recreate();
        assertTrue(screen.get().isFinishing());
    }
}
