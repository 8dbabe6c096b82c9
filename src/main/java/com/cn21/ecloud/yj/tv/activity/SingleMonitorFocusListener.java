/*
 * Highlights a monitor slot layout when it gains focus and clears the highlight when it loses
 * focus.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.widget.view.SingleLiveView;

class SingleMonitorFocusListener implements View.OnFocusChangeListener {

    final FrameLayout layout;
    final SingleMonitorActivity activity;

    SingleMonitorFocusListener(SingleMonitorActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Button item = (Button) layout.findViewById(R.id.add_device_btn);
        if (hasFocus) {
            // Focus passes straight to the slot's add-device button. The lookup is cast to Button,
            // so that id must exist in the layout.
            item.requestFocus();
        }
        if (hasFocus) {
            layout.bringToFront();
            layout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yj_shape_multi_live_bg));

            SingleLiveView view = activity.findMonitorAt(layout);
            // When a monitor other than the primary one gains focus, the primary view's helper is
            // hidden.
            if (view != null && view != activity.primaryView) {
                activity.primaryView.hideHelper();
            }
        } else {
            layout.setBackgroundColor(activity.getResources().getColor(R.color.yj_white_transparent));
        }
    }
}
