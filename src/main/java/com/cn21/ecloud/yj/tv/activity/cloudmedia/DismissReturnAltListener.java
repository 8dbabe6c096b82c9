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
     * Closes the failure dialog first, then checks the server for the update again.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        mainHolder.activity.checkVersionUpdate();
    }
}
