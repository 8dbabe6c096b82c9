package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

/**
 * Dismisses the confirm dialog of MainActivity1.
 */
class DismissClickListener implements View.OnClickListener {
    /**
     * Outer activity reference.
     */
    final MainActivity1 activity;

    DismissClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    /**
     * 提示框消失.
     */
    @Override
    public void onClick(View v) {
        // The dialog is only dismissed here; unlike the exit dialog buttons, no event is recorded.
        activity.confirmDialog.dismiss();
    }
}
