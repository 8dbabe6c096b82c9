package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

/**
 * 获得焦点时放大视图.
 */
class FocusScaleListener implements View.OnFocusChangeListener {
    /**
     * Outer activity reference.
     */
    final MainActivity1 activity;

    FocusScaleListener(MainActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Called when the focus state of a view has changed.
     *
     * @param v        The view whose state has changed.
     * @param hasFocus The new focus state of v.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Scales the view to 1.2, 20% larger, and brings it to the front so its siblings do
            // not cover it.
            v.animate().scaleX(1.2f).scaleY(1.2f).start();
            v.bringToFront();
        } else {
            // Losing focus animates the view back to its normal size.
            v.animate().scaleX(1f).scaleY(1f).start();
        }
    }
}
