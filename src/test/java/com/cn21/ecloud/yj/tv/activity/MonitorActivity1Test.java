/*
 * Opens MonitorActivity1 two ways, from a grid tile's menu and from an intent carrying a
 * hand-built DeviceInfo, and checks playback and reconnection against the server after login.
 * Every state is polled with await because the stream starts asynchronously. The local playing
 * helper needs three things at once: a view in monitor_container, the latest dialog closed, and
 * the disconnected view gone.
 */
package com.cn21.ecloud.yj.tv.activity;

import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;
import static standin.TestSupport.press;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.net.model.GridData;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MonitorActivity1;
import com.cn21.ecloud.yj.util.device.DeviceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * One camera full screen, opened from a grid tile's menu, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivity1Test {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * All three must hold; a player view alone is not enough while a dialog is still up or the
     * disconnected view shows.
     */
    private static boolean playing(MonitorActivity1 activity) {
        return ((ViewGroup) activity.findViewById(R.id.monitor_container)).getChildCount() > 0
                && !ShadowDialog.getLatestDialog().isShowing()
                && activity.findViewById(R.id.monitor_disconected).getVisibility() == View.GONE;
    }

    @Test
    public void theGridTilesFullScreenPlaysItsDevice() throws Exception {
        DeviceStore.saveMultiDevices(ApplicationEx.instance,
                Arrays.asList(new GridData(0, "YJ0001", "客厅摄像头"), null, null, null), 4);
        GridMonitorActivity grid = Robolectric.buildActivity(GridMonitorActivity.class).setup().get();
        final TextView status = (TextView) grid.findViewById(R.id.fragment1).findViewById(R.id.device_status);
        // Waiting for 在线 makes sure the tile has its device status before its menu is opened.
        await(() -> "在线".equals(status.getText().toString()));

        View tile = grid.findViewById(R.id.fragment1);
        tile.requestFocus();
        press(grid, KeyEvent.KEYCODE_DPAD_CENTER);
        // open_single starts MonitorActivity1 with the tile's device as the deviceInfo extra.
        tile.findViewById(R.id.open_single).performClick();
        Intent full = shadowOf(grid).getNextStartedActivity();
        assertEquals(MonitorActivity1.class.getName(), full.getComponent().getClassName());
        assertEquals("YJ0001", ((DeviceInfo) full.getSerializableExtra("deviceInfo")).deviceCode);

        // The started intent is fed to a new activity, as the system would do on launch.
        final MonitorActivity1 activity = Robolectric.buildActivity(MonitorActivity1.class, full).setup().get();
        await(() -> playing(activity));
    }

    @Test
    public void aCameraWithoutStreamShowsTheCountDownAndReconnectTriesAgain() throws Exception {
        // YJ0404 has no stream, so the screen ends in its disconnected state.
        DeviceInfo device = new DeviceInfo();
        device.deviceCode = "YJ0404";
        device.deviceName = "旧摄像头";
        Intent intent = new Intent(ApplicationEx.instance, MonitorActivity1.class).putExtra("deviceInfo", device);
        final MonitorActivity1 activity = Robolectric.buildActivity(MonitorActivity1.class, intent).setup().get();
        final View countDown = activity.findViewById(R.id.monitor_single_count_down);
        await(() -> countDown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.monitor_disconected).getVisibility());
        // The countdown's text begins with 将在.
        assertTrue(((TextView) countDown).getText().toString().startsWith("将在"));

        // Reconnect hides the countdown and shows a dialog at once; the next failed attempt brings
        // the countdown back.
        activity.findViewById(R.id.reconnect_btn).performClick();
        assertEquals(View.GONE, countDown.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> countDown.getVisibility() == View.VISIBLE);
    }
}
