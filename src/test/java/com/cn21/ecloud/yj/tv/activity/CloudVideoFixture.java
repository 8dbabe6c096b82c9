package com.cn21.ecloud.yj.tv.activity;

import static standin.TestSupport.await;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

import org.robolectric.shadows.ShadowToast;

/**
 * What the cloud recording screens' tests share, besides standin.TestSupport: the left menu and
 * the custom toast. The server stand-in's data file has recordings of the last days (客厅摄像头
 * YJ0001: three today, one from 23:50 three days ago to 00:10 and one six days ago; 院子摄像头
 * YJ0002: five today, one yesterday, one the day before and one four days ago; 门店摄像头 YJ0003,
 * a smart-home camera: one today).
 */
public final class CloudVideoFixture {

    private CloudVideoFixture() {
    }

    /** Clicks the row of the menu list that shows name, once it is there. */
    public static void clickMenuItem(Activity activity, final String name) throws Exception {
        final ListView list = activity.findViewById(R.id.menu_list);
        await(() -> row(list, name) != null);
        row(list, name).performClick();
    }

    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.item_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The text of the custom toast shown last. */
    public static String lastToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.tv_msg)).getText().toString();
    }
}
