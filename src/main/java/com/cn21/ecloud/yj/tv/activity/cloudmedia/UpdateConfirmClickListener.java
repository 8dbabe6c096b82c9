/*
 * Confirm button on the update success dialog. It dismisses that dialog and then calls
 * startVersionCheck on the settings activity, which it reaches through the parent observer.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

class UpdateConfirmClickListener implements View.OnClickListener {
    final UpdateResultObserver parent;
    final UpdateDialog dialog;
    UpdateConfirmClickListener(UpdateResultObserver parent, UpdateDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        parent.activity.startVersionCheck();
    }
}
