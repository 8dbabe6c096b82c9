/*
 * Grid live view listener for TurningMonitorActivity02 in which every callback has an empty body.
 * Opening a single device, messages, loading, and add, modify and delete requests all return
 * without effect.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;

import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.widget.view.GridLiveView;

class TurningMonitorListener implements GridLiveView.GridLiveListener {
    final TurningMonitorActivity02 monitorActivity;

    TurningMonitorListener(TurningMonitorActivity02 activity) {
        monitorActivity = activity;
    }

    @Override
    public void onOpenSingle(DeviceInfo deviceInfo) {

    }

    @Override
    public void showMessage(Context context, String str) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onAddRequested(GridLiveView gridLiveView) {

    }

    @Override
    public void onModifyRequested(GridLiveView gridLiveView) {

    }

    @Override
    public void onDeleteRequested(GridLiveView gridLiveView) {

    }
}
