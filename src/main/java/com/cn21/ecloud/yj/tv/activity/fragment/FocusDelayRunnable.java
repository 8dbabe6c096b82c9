/*
 * Deferred task posted by FocusHighlightListener that opens the soft keyboard for a view, skipped
 * when the activity is detached or finishing.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.view.View;

class FocusDelayRunnable implements Runnable {
    final FocusHighlightListener listener;
    final View v;

    FocusDelayRunnable(FocusHighlightListener fhl, View v) {
        this.listener = fhl;
        this.v = v;
    }

    @Override
    public void run() {
        if (listener.fragment.getActivity() != null && !listener.fragment.getActivity().isFinishing()) {
            listener.fragment.showSoftInputFor(v);
        }
    }
}
