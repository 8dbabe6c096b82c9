/*
 * Answers the grid live views for the grid monitor activity: opening one device alone, showing or
 * hiding a loading dialog, and marking a slot for add, modify or delete. The dialog is kept in the
 * activity's focusHelper field, so showMessage and hideLoading share it. Add and modify store an
 * action code and the slot in pendingAction and pendingView.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MonitorActivity1;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.tv.widget.view.GridLiveView;
import com.cn21.ecloud.yj.util.DeviceUtils;

class GridMonitorCallback implements GridLiveView.GridLiveListener {

    final GridMonitorActivity activity;

    GridMonitorCallback(GridMonitorActivity gridMonitorActivity) {
        activity = gridMonitorActivity;
    }

    @Override
    public void onOpenSingle(DeviceInfo deviceInfo) {
        MonitorActivity1.launch(activity, deviceInfo);
    }

    @Override
    public void showMessage(Context context, String message) {
        if (activity.focusHelper == null) {
            // Created once on first use; its default text is replaced by message straight away
            // because a new dialog is not showing.
            activity.focusHelper = new ProgressDialog(context);
            activity.focusHelper.setMessage(activity.getString(R.string.yj_multi_loading));
        }
        // While the dialog is already showing, a new message is dropped rather than replacing the
        // text.
        if (!activity.focusHelper.isShowing()) {
            activity.focusHelper.setMessage(message);
            activity.focusHelper.show();
        }
    }

    @Override
    public void hideLoading() {
        if (activity.focusHelper != null && activity.focusHelper.isShowing()) {
            activity.focusHelper.dismiss();
        }
    }

    @Override
    public void onAddRequested(GridLiveView glv) {
        // When updateFocusability returns false, no slot is marked and focus goes back to the
        // requesting view.
        if (activity.updateFocusability()) {
            activity.pendingAction = 10;
            activity.pendingView = glv;
        } else {
            glv.requestParentFocus();
        }
    }

    @Override
    public void onModifyRequested(GridLiveView glv) {
        if (activity.updateFocusability()) {
            activity.pendingAction = 11;
            activity.pendingView = glv;
        } else {
            glv.requestParentFocus();
        }
    }

    @Override
    public void onDeleteRequested(GridLiveView deviceRemoved) {
        activity.confirmRemoveDevice(deviceRemoved.getDeviceCode(), deviceRemoved);
        DeviceUtils.trackCustomEvent(activity, "xz_livevideo_del_click", null, null);
    }
}
