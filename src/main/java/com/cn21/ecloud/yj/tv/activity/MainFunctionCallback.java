/*
 * Receives the IPTV function list, stores it through DeviceStore, and shows or hides two option
 * icons on the main screen; failure and empty results change nothing.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.view.View;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.net.cloudvideo.IptvFunctionLoader;
import com.cn21.ecloud.yj.util.device.DeviceStore;

class MainFunctionCallback implements IptvFunctionLoader.IptvFunctionListener {

    final MainActivity activity;

    MainFunctionCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSuccess(IPTVFunction functions) {
        DeviceStore.saveIptvFunction(activity, functions);
        // Function id 1001 or 1002 shows the live icon; a null result hides it.
        if (functions != null && (functions.functionIds.contains("1001") || functions.functionIds.contains("1002"))) {
            activity.optionLiveIcon.setVisibility(View.VISIBLE);
        } else {
            activity.optionLiveIcon.setVisibility(View.GONE);
        }
        // Reads the shared Constant2.iptvFunction instead of the argument; only id 1002 shows the
        // turning icon.
        if (Constant2.iptvFunction != null && Constant2.iptvFunction.functionIds.contains("1002")) {
            activity.optionTurningIcon.setVisibility(View.VISIBLE);
        } else {
            activity.optionTurningIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onEmpty() {
    }
}
