/*
 * Click handler installed by CommonConfirmDialog.setConfirmButton: it dismisses the dialog before
 * calling the caller's listener, so that listener runs after dismissal, and a null listener makes
 * the click only close the dialog.
 */
package com.cn21.ecloud.yj.tv.widget;

import android.view.View;

class CommonConfirmClickListener implements android.view.View.OnClickListener {
    final CommonConfirmDialog dialog;
    final android.view.View.OnClickListener clickListener;

    CommonConfirmClickListener(CommonConfirmDialog dialog, android.view.View.OnClickListener clickListener) {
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
