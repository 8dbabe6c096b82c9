/*
 * Cancel button on the update failure dialog. It only dismisses the dialog it was built with, and
 * it keeps the observer that created it in parent.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

class UpdateCancelClickListener implements View.OnClickListener {
    final UpdateResultObserver parent;
    final UpdateDialog dialog;
    UpdateCancelClickListener(UpdateResultObserver parent, UpdateDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
