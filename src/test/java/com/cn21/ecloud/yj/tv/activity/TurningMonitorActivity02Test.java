/*
 * Opens TurningMonitorActivity02 through its open method with five devices and a 20 s interval.
 * Each page holds four tiles, so the five devices make two pages, and the second page has one
 * device followed by an empty tile. Advancing the main looper by one interval turns to the next
 * page and wraps back after the last. The test ends by checking that the first Back only shows a
 * prompt and the second exits.
 */
package com.cn21.ecloud.yj.tv.activity;

import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.login;
import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;
import static standin.TestSupport.press;
import static standin.TestSupport.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The turning monitor's pages of four live tiles, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TurningMonitorActivity02Test {

    /**
     * Fills only the code and name, the fields the screen is given here.
     */
    private static DeviceInfo device(String code, String name) {
        DeviceInfo device = new DeviceInfo();
        device.deviceCode = code;
        device.deviceName = name;
        return device;
    }

    @Test
    public void pagesTurnEveryIntervalAndWrapAndBackTwiceExits() throws Exception {
        login();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(device("YJ0001", "客厅摄像头"));
        devices.add(device("YJ0002", "院子摄像头"));
        devices.add(device("YJ0003", "门店摄像头"));
        devices.add(device("YJ0404", "旧摄像头"));
        // The fifth entry repeats the second code, so the second page opens with the same camera
        // as the first page's second tile.
        devices.add(device("YJ0002", "院子摄像头"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // 20 is the interval in seconds that each idleFor below matches.
        TurningMonitorActivity02.open(from, devices, 20);
        Intent intent = shadowOf(from).getNextStartedActivity();
        TurningMonitorActivity02 activity = Robolectric.buildActivity(TurningMonitorActivity02.class, intent).setup().get();
        long opened = System.currentTimeMillis();
        final ViewGroup first = (ViewGroup) activity.findViewById(R.id.turning_fragment1);
        View second = activity.findViewById(R.id.turning_fragment2);
        await(() -> playing(first));

        // One interval later the second page shows: the fifth device in the first tile and the
        // no-device view in the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("院子摄像头", text(first, R.id.device_name));
        assertEquals(View.VISIBLE, second.findViewById(R.id.turning_no_device).getVisibility());
        // One more interval wraps to the first page, whose camera has to start playing again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("客厅摄像头", text(first, R.id.device_name));
        await(() -> playing(first));

        // A Back within four seconds of the start exits at once: wait until they are over.
        Thread.sleep(Math.max(0, opened + 4100 - System.currentTimeMillis()));
        // The first Back after the start window keeps the activity and shows the prompt; only the
        // second finishes it.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        assertEquals("再按一次返回键退出轮巡", text(activity.getWindow().getDecorView(), R.id.turning_back_text));
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
