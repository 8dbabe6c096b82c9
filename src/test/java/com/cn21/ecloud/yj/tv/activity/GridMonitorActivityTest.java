/*
 * Exercises GridMonitorActivity's four tiles from a layout saved with DeviceStore.saveMultiDevices
 * before the activity is built, so each test starts from known slots. Tiles are driven by focus
 * and D-pad presses, and MonitorScreens.pick chooses names in the device drawer. Each test then
 * reads the slots back with loadMultiDevices to check that screen and store agree. login runs
 * before each test so the portal answers device requests.
 */
package com.cn21.ecloud.yj.tv.activity;

import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.login;
import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.pick;
import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static standin.TestSupport.await;
import static standin.TestSupport.press;
import static standin.TestSupport.text;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.net.model.GridData;
import com.cn21.ecloud.yj.util.device.DeviceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The four-tile live view, from its saved layout, against the server stand-in's portal.
 */
@RunWith(RobolectricTestRunner.class)
public class GridMonitorActivityTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    @Test
    public void playsTheSavedTileAndFillsAnEmptyOneFromTheDrawer() throws Exception {
        // Slot 0 holds YJ0001 and slots 1 to 3 are empty; the same 4 is passed to loadMultiDevices
        // below.
        DeviceStore.saveMultiDevices(ApplicationEx.instance,
                Arrays.asList(new GridData(0, "YJ0001", "客厅摄像头"), null, null, null), 4);
        GridMonitorActivity activity = Robolectric.buildActivity(GridMonitorActivity.class).setup().get();
        final ViewGroup first = (ViewGroup) activity.findViewById(R.id.fragment1);
        // playing is polled because the stream starts asynchronously after setup.
        await(() -> playing(first));

        // Focusing the second, empty tile and pressing center opens the drawer for that tile.
        activity.findViewById(R.id.fragment2).requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        pick(activity, "我的家");
        pick(activity, "客厅");
        pick(activity, "客厅摄像头");
        // A camera already shown in another tile is refused with 设备已显示; Left then goes back up a
        // level so 院子 can be chosen.
        assertEquals("设备已显示", ShadowToast.getTextOfLatestToast());
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        pick(activity, "院子");
        pick(activity, "院子摄像头");

        // The pick is written through to the store: slot 1 now holds YJ0002.
        List<GridData> saved = DeviceStore.loadMultiDevices(4, activity);
        assertEquals("YJ0002", saved.get(1).deviceCode);
        assertEquals("院子摄像头", text(activity.findViewById(R.id.fragment2), R.id.device_name));
    }

    @Test
    public void aLayoutSavedWithFiveDevicesShowsFourAndRefusesAFifth() throws Exception {
        // Five entries for a four-tile layout: slot 0 empty, then YJ0001, YJ0404, YJ0002, and
        // YJ0003 as the fifth.
        DeviceStore.saveMultiDevices(ApplicationEx.instance, Arrays.asList(null, new GridData(1, "YJ0001", "客厅摄像头"),
                new GridData(2, "YJ0404", "旧摄像头"), new GridData(3, "YJ0002", "院子摄像头"),
                new GridData(4, "YJ0003", "门店摄像头")), 4);
        GridMonitorActivity activity = Robolectric.buildActivity(GridMonitorActivity.class).setup().get();
        // fragment3 shows YJ0404, which has no stream, so it shows the countdown, the disconnected
        // view and the offline status.
        final View unknown = activity.findViewById(R.id.fragment3);
        await(() -> unknown.findViewById(R.id.liveview_single_countdown).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.monitor_disconnected).getVisibility());
        assertEquals("离线", text(unknown, R.id.device_status));

        // Four devices are already placed, so adding a fifth to the empty first tile is refused
        // with 最多添加4个 and slot 0 stays null.
        activity.findViewById(R.id.fragment1).requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        pick(activity, "门店");
        pick(activity, "门店摄像头");
        assertEquals("最多添加4个", ShadowToast.getTextOfLatestToast());
        assertNull(DeviceStore.loadMultiDevices(4, activity).get(0));
    }

    @Test
    public void deleteAsksThenEmptiesTheTileAndTheSavedSlot() throws Exception {
        DeviceStore.saveMultiDevices(ApplicationEx.instance,
                Arrays.asList(new GridData(0, "YJ0001", "客厅摄像头"), null, null, null), 4);
        GridMonitorActivity activity = Robolectric.buildActivity(GridMonitorActivity.class).setup().get();
        final ViewGroup first = (ViewGroup) activity.findViewById(R.id.fragment1);
        await(() -> playing(first));

        // Center on a playing tile shows its menu, disconnected_helper, which holds the delete
        // button.
        first.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, first.findViewById(R.id.disconnected_helper).getVisibility());
        first.findViewById(R.id.delete_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除此设备画面？", text(dialog.getWindow().getDecorView(), R.id.txt_dialog_title));
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();

        // After the dialog, slot 0 in the store is null and the tile swaps its live view for its
        // add view.
        assertNull(DeviceStore.loadMultiDevices(4, activity).get(0));
        assertEquals(View.VISIBLE, first.findViewById(R.id.add_container).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.liveview_container).getVisibility());
    }
}
