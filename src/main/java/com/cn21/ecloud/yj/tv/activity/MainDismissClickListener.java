/*
 * Click handler that only dismisses the main activity's showConfirmDialog, ignoring the clicked
 * view.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

class MainDismissClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainDismissClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog.dismiss();
    }
}
