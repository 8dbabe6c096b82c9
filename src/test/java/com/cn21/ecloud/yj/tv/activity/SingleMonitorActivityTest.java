/*
 * Tests SingleMonitorActivity with MonitorScreens.login, which also sets the saved login time an
 * hour ahead. With nothing saved, the drawer opens at start, and picking region, room and camera
 * plays that camera in the slot and saves it. With a camera saved beforehand, the slot plays it.
 * Delete then empties both the slot and the stored entry, and the slot's add button reopens the
 * drawer for a new pick.
 */
package com.cn21.ecloud.yj.tv.activity;

import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.login;
import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.pick;
import static com.cn21.ecloud.yj.tv.activity.MonitorScreens.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.TestSupport.await;
import static standin.TestSupport.press;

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

import java.util.Collections;

/**
 * The single-route live view, against the server stand-in's portal.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleMonitorActivityTest {

    @Before
    public void setUp() throws Exception {
        // MonitorScreens.login rather than TestSupport.login, so the login also counts as kept for
        // an hour.
        login();
    }

    @Test
    public void withNothingSavedTheDrawerOpensAndThePickPlaysAndIsSaved() throws Exception {
        SingleMonitorActivity activity = Robolectric.buildActivity(SingleMonitorActivity.class).setup().get();
        // Showing at once confirms the drawer opens by itself when no grid data is saved.
        assertTrue(activity.monitorPanel.isShowing());
        pick(activity, "我的家");
        pick(activity, "客厅");
        pick(activity, "客厅摄像头");

        final ViewGroup slot = (ViewGroup) activity.findViewById(R.id.single_fragment1);
        await(() -> playing(slot));
        // Grid 1 is the store the single screen uses, the same number saveGridData takes in the
        // next test; entry 0 is its only slot.
        assertEquals("YJ0001", DeviceStore.loadGridData(1, activity).get(0).deviceCode);
    }

    @Test
    public void deleteEmptiesTheSlotAndItsAddButtonOpensTheDrawer() throws Exception {
        DeviceStore.saveGridData(ApplicationEx.instance,
                Collections.singletonList(new GridData(0, "YJ0001", "客厅摄像头")), 1);
        SingleMonitorActivity activity = Robolectric.buildActivity(SingleMonitorActivity.class).setup().get();
        final ViewGroup slot = (ViewGroup) activity.findViewById(R.id.single_fragment1);
        await(() -> playing(slot));

        slot.requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        slot.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        // The entry becomes null rather than being removed, and the slot switches to its add view.
        assertNull(DeviceStore.loadGridData(1, activity).get(0));
        assertEquals(View.VISIBLE, slot.findViewById(R.id.add_container).getVisibility());

        slot.findViewById(R.id.add_device_btn).performClick();
        pick(activity, "门店");
        pick(activity, "门店摄像头");
        // The new pick replaces the null entry 0 of grid 1.
        assertEquals("YJ0003", DeviceStore.loadGridData(1, activity).get(0).deviceCode);
    }
}
