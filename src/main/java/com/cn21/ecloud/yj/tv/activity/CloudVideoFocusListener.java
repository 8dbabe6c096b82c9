/*
 * Global focus listener for CloudVideoActivity that only logs each focus move, printing the view
 * losing focus and the view gaining it.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class CloudVideoFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final CloudVideoActivity activity;

    CloudVideoFocusListener(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        Log.d("jdoe", "++++++ oldFocus " + oldFocus + " newFocus " + newFocus);
    }
}
