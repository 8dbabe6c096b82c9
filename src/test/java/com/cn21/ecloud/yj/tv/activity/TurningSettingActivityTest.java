/*
 * Tests TurningSettingActivity on a 1920 by 1080 dp landscape configuration, with the turning list
 * kept in DeviceStore under 32. Each test saves a list, opens the screen and confirms its guide.
 * The first test adds a camera from the drawer and checks the stored codes and the start button.
 * It then opens the monitor and deletes a tile with confirmation. The second test sets the
 * interval through its dialog and clears the list.
 */
package com.cn21.ecloud.yj.tv.activity;

import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.login;
import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.TestSupport.await;
import static standin.TestSupport.press;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.net.model.GridData;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.device.DeviceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The turning list, its drawer, delete, clear and interval, against the server stand-in, on
 * a television's screen (the list shows all its rows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class TurningSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * The name is built from the code, so YJ0401 gives 摄像头YJ0401.
     */
    private static GridData device(String code) {
        return new GridData(0, code, "摄像头" + code);
    }

    /**
     * Keeps the stored order and turns an empty entry into null, so the asserts would also catch
     * gaps.
     */
    private static List<String> savedCodes() {
        List<String> codes = new ArrayList<>();
        for (GridData data : DeviceStore.readDevices(32, ApplicationEx.instance)) {
            codes.add(data == null ? null : data.deviceCode);
        }
        return codes;
    }

    /** The list tile tagged with code ("#" for the add tile). */
    private static View tile(TurningSettingActivity activity, String code) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.turning_device_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's inner layout carries the device code as a tag under
            // yj_turning_device_code, which is what the match uses.
            View item = list.getChildAt(i).findViewById(R.id.yj_turning_list_item_layout);
            if (code.equals(item.getTag(R.id.yj_turning_device_code))) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void aDeviceAddedFromTheDrawerEnablesStartAndADeleteIsConfirmed() throws Exception {
        // Two null gaps follow the first device; after the add, the stored list holds no nulls,
        // with the new camera last.
        DeviceStore.saveDevices(ApplicationEx.instance, Arrays.asList(device("YJ0401"), null, null,
                device("YJ0402"), device("YJ0403"), device("YJ0404")), 32);
        TurningSettingActivity activity = Robolectric.buildActivity(TurningSettingActivity.class).setup().get();
        activity.findViewById(R.id.yj_turning_guide_confirm).performClick();
        // Start cannot take focus yet with the four saved devices.
        assertFalse(activity.startButton.isFocusable());

        tile(activity, "#").performClick();
        pick(activity, "我的家");
        pick(activity, "客厅");
        pick(activity, "客厅摄像头");
        // The toast counts five: the four saved devices plus the one just picked.
        assertEquals("已添加5台设备", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("YJ0401", "YJ0402", "YJ0403", "YJ0404", "YJ0001"), savedCodes());
        press(activity, KeyEvent.KEYCODE_BACK);
        press(activity, KeyEvent.KEYCODE_BACK);
        press(activity, KeyEvent.KEYCODE_BACK);
        // Start becomes focusable only after the three Back presses; the wait allows for work
        // still pending on the screen.
        await(() -> activity.startButton.isFocusable());

        activity.startButton.performClick();
        Intent monitor = shadowOf(activity).getNextStartedActivity();
        assertEquals(TurningMonitorActivity02.class.getName(), monitor.getComponent().getClassName());

        // A device tile's click asks first; confirming removes the code from the store at once,
        // while the tile leaves the list later, hence the await.
        tile(activity, "YJ0402").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(Arrays.asList("YJ0401", "YJ0403", "YJ0404", "YJ0001"), savedCodes());
        await(() -> tile(activity, "YJ0402") == null);
    }

    @Test
    public void theIntervalCyclesAndIsSavedAndClearEmptiesTheList() throws Exception {
        DeviceStore.saveDevices(ApplicationEx.instance, Arrays.asList(device("YJ0001"), device("YJ0002")), 32);
        TurningSettingActivity activity = Robolectric.buildActivity(TurningSettingActivity.class).setup().get();
        activity.findViewById(R.id.yj_turning_guide_confirm).performClick();

        activity.timeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog finish showing so its time view can take focus and receive the
        // keys.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.findViewById(R.id.yj_turning_dialog_time).requestFocus());
        // Five right presses end at 20, and one left press from 20 gives 240, so the choice wraps
        // around; confirm then saves 240 under turningFile and shows it on the button.
        for (int i = 0; i < 5; i++) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertEquals(20, activity.time);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        dialog.findViewById(R.id.yj_turning_dialog_confirm_btn).performClick();
        assertEquals(240, SharedPrefs.getIntScoped(activity, "turningFile", "turningTime"));
        assertEquals("240", activity.timeButton.getText().toString());

        activity.clearImage.performClick();
        // Clear also asks first; after confirming, the store is empty and the add layout shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(savedCodes().isEmpty());
        assertEquals(View.VISIBLE, activity.addDeviceLayout.getVisibility());
    }
}
