package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

class DismissReturnAltListener implements View.OnClickListener{

    final UpdateStatusObserver mainHolder;

    final UpdateDialog dialog;

    DismissReturnAltListener(UpdateStatusObserver holder, UpdateDialog dialog) {
        this.mainHolder = holder;
        this.dialog = dialog;
    }

    /**
     * Closes the dialog first, then refreshes the device through the observer's activity.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        mainHolder.activity.refreshDevice();
    }
}
