/*
 * Styles a grid slot as focus moves. The slot's add icon switches between selected and normal
 * images. A focused slot is raised above its siblings with a highlight background, and an
 * unfocused one gets a transparent colour. On focus, every device view other than the focused
 * slot's has its menu hidden.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.widget.view.GridLiveView;

class GridSlotFocusListener implements View.OnFocusChangeListener {

    final GridMonitorActivity activity;
    final FrameLayout layout;

    GridSlotFocusListener(GridMonitorActivity gridMonitorActivity, FrameLayout slotPanel) {
        activity = gridMonitorActivity;
        layout = slotPanel;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The slot layout must hold an add_device ImageView, since the cast and setImageResource
        // run on every focus change.
        ImageView imageView = (ImageView) layout.findViewById(R.id.add_device);
        if (hasFocus) {
            imageView.setImageResource(R.drawable.yj_option_live_add_selected);
        } else {
            imageView.setImageResource(R.drawable.yj_option_live_add_normal);
        }
        if (hasFocus) {
            layout.bringToFront();
            layout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yj_shape_multi_live_bg));
            GridLiveView glv = activity.findDeviceViewAt(layout);
            // When findDeviceViewAt finds no view for this layout, no menus are hidden.
            if (glv != null) {
                if (glv != activity.deviceView1) {
                    activity.deviceView1.hideMenu();
                }
                if (glv != activity.deviceView2) {
                    activity.deviceView2.hideMenu();
                }
                if (glv != activity.deviceView3) {
                    activity.deviceView3.hideMenu();
                }
                if (glv != activity.deviceView4) {
                    activity.deviceView4.hideMenu();
                }
            }
        } else {
            layout.setBackgroundColor(activity.getResources().getColor(R.color.yj_white_transparent));
        }
    }
}
