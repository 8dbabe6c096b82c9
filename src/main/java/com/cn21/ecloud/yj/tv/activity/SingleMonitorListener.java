/*
 * Implements the live-view callbacks for the single-monitor screen. Opening a device launches the
 * monitor screen, and loading requests share one progress dialog kept on the activity. Add and
 * modify record a pending action and view, and delete shows the activity's delete dialog.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MonitorActivity1;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.tv.widget.view.SingleLiveView;

class SingleMonitorListener implements SingleLiveView.SingleLiveListener {

    final SingleMonitorActivity activity;

    SingleMonitorListener(SingleMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenSingle(DeviceInfo device) {
        MonitorActivity1.launch(activity, device);
    }

    @Override
    public void showLoading(Context context, String message) {
        //加载等待框
        if (activity.monitorWidget == null) {
            activity.monitorWidget = new ProgressDialog(context);
            activity.monitorWidget.setMessage(activity.getString(R.string.yj_multi_loading));
        }

        // A dialog that is already showing keeps its current message; only a hidden one takes the
        // new message.
        if (!activity.monitorWidget.isShowing()) {
            activity.monitorWidget.setMessage(message);
            activity.monitorWidget.show();
        }
    }

    @Override
    public void hideLoading() {
        if (activity.monitorWidget != null && activity.monitorWidget.isShowing()) {
            activity.monitorWidget.dismiss();
        }
    }

    @Override
    public void onAddDevice(SingleLiveView item) {
        // Action 10 marks an add and 11 a modify, and the device listener later reads pendingView.
        // If the panel cannot be shown, focus goes back to the item instead.
        if (activity.tryShowPanel()) {
            activity.pendingAction = 10;
            activity.pendingView = item;
        } else {
            item.requestParentFocus();
        }
    }

    @Override
    public void onModifyDevice(SingleLiveView item) {
        if (activity.tryShowPanel()) {
            activity.pendingAction = 11;
            activity.pendingView = item;
        } else {
            item.requestParentFocus();
        }
    }

    @Override
    public void onDeleteDevice(SingleLiveView item) {
        activity.showDeleteDialog(item.getDeviceCode(), item);
    }
}
