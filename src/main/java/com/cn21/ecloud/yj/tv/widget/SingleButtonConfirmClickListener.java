/*
 * Confirm-button handler for SingleButtonDialog: dismissal happens before the optional caller
 * listener runs, so the listener sees an already dismissed dialog, and a null listener makes the
 * click only close it.
 */
package com.cn21.ecloud.yj.tv.widget;

import android.view.View;

class SingleButtonConfirmClickListener implements android.view.View.OnClickListener {
    final SingleButtonDialog dialog;
    final android.view.View.OnClickListener clickListener;

    SingleButtonConfirmClickListener(SingleButtonDialog dialog, android.view.View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
