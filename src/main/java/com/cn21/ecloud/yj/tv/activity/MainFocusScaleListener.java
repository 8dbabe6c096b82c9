/*
 * Gives main-screen tiles a focus effect: a focused view animates to 1.2x scale and is brought to
 * the front so it overlaps its neighbours, and losing focus animates it back to 1.0.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class MainFocusScaleListener implements View.OnFocusChangeListener {

    final MainActivity activity;

    MainFocusScaleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.animate().scaleX(1.2f).scaleY(1.2f).start();
            v.bringToFront();
        } else {
            v.animate().scaleX(1.0f).scaleY(1.0f).start();
        }
    }

}
