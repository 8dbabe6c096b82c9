/*
 * Scales a focused view up to 1.15 times its size over 150 ms and back to normal size on blur.
 * Raising elevation on API 21 and later, or calling bringToFront on older versions, draws the
 * enlarged view over its neighbours.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.os.Build;
import android.view.View;

class ScaleFocusListener implements View.OnFocusChangeListener {
    final CloudVideoAdapter host;

    ScaleFocusListener(CloudVideoAdapter host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= 21) {
                v.setElevation(1);
            } else {
                v.bringToFront();
            }
            v.animate().scaleX(1.15f).scaleY(1.15f).setDuration(150).start();
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                v.setElevation(0);
            }
            v.clearAnimation();
            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
        }
    }
}
