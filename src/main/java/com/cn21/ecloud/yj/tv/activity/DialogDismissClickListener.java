/*
 * Click handler that only dismisses the single-button dialog it was built with; the activity it
 * holds is not used by the click.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;

class DialogDismissClickListener implements View.OnClickListener {

    final GridMonitorActivity activity;
    final SingleButtonDialog dialog;

    DialogDismissClickListener(GridMonitorActivity gridMonitorActivity, SingleButtonDialog singleButtonDialog) {
        activity = gridMonitorActivity;
        dialog = singleButtonDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
