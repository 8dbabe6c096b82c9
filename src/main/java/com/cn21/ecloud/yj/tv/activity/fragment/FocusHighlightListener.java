/*
 * When a view gains focus, clears its selected state and uses the fragment's handler to ask the
 * fragment, one second later, to show the soft keyboard for that view.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.view.View;

class FocusHighlightListener implements View.OnFocusChangeListener {
    final SmsVerifyLoginFragment fragment;

    FocusHighlightListener(SmsVerifyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setSelected(false);
            fragment.mHandler.postDelayed(new FocusDelayRunnable(this, v), 1000);
        }
    }
}
