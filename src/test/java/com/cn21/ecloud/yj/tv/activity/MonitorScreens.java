package com.cn21.ecloud.yj.tv.activity;

import static standin.TestSupport.await;
import static standin.TestSupport.press;
import static standin.TestSupport.text;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.util.SharedPrefs;

import standin.TestSupport;

/**
 * What the live-view screen tests share, besides standin.TestSupport: a login kept for an hour,
 * and picking a row of the region and device drawer.
 */
final class MonitorScreens {

    private MonitorScreens() {
    }

    /** Logs in by a scanned QR code, as the login screen does, and keeps the login for an hour. */
    static void login() throws Exception {
        TestSupport.login();
        SharedPrefs.putLong(ApplicationEx.instance, "yj_login_time", System.currentTimeMillis() + 3600000);
    }

    /** Waits for the drawer to list a row named name, focuses it and presses OK. */
    static void pick(final Activity activity, final String name) throws Exception {
        final View[] row = new View[1];
        await(() -> (row[0] = row(activity, name)) != null);
        row[0].requestFocus();
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static View row(Activity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.menu_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.item_name)).getText().toString())) {
                return item;
            }
        }
        return null;
    }

    /** True when the tile in parent shows the player's picture. */
    static boolean playing(ViewGroup parent) {
        ViewGroup container = (ViewGroup) parent.findViewById(R.id.liveview_container);
        if (container == null) {
            container = (ViewGroup) parent.findViewById(R.id.single_liveview_container);
        }
        return container.getChildCount() > 0 && "在线".equals(text(parent, R.id.device_status));
    }
}
