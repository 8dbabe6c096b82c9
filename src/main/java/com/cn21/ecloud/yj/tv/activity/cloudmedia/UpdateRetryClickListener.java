package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

class UpdateRetryClickListener implements View.OnClickListener {
    final UpdateResultObserver parent;
    final UpdateDialog dialog;
    UpdateRetryClickListener(UpdateResultObserver parent, UpdateDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        // Retry dismisses the failure dialog, then makes the same startVersionCheck call as the
        // confirm button.
        dialog.dismiss();
        parent.activity.startVersionCheck();
    }
}
