/*
 * Receives the result of a hierarchy load and picks the screen state the main activity shows.
 * Success shows the option layout and hides the disconnect layout. A non-empty list moves focus to
 * the live icon if it is visible, otherwise to the cloud icon.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.util.Log;
import android.view.View;

import com.cn21.ecloud.yj.net.cloudvideo.HierarchyLoader;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;

import java.util.List;

class MainHierarchyCallback implements HierarchyLoader.HierarchyListener {

    final MainActivity activity;

    MainHierarchyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHierarchy(List<HierarchyInfo> list) {
        Log.d("chenyu", "success");
        activity.optionLayout.setVisibility(View.VISIBLE);
        activity.disconnectLayout.setVisibility(View.GONE);
        // A null or empty list still leaves the option layout visible before the error state is
        // applied on top.
        if (list != null && list.size() > 0) {
            if (activity.optionLiveIcon.getVisibility() == View.VISIBLE) {
                activity.optionLiveIcon.requestFocus();
            } else {
                activity.optionCloudIcon.requestFocus();
            }
        } else {
            activity.showErrorState();
            Log.d("chenyu", "success  empty");
        }
    }

    @Override
    public void onEmptyList(int result) {
        Log.d("chenyu", "empty" + result);
        // Result code 10002 is handled like onFailed and shows the disconnect state, and any other
        // code shows the error state.
        if (result == 10002) {
            activity.showDisconnectState();
        } else {
            activity.showErrorState();
        }
    }

    @Override
    public void onFailed() {
        activity.showDisconnectState();
    }

}
