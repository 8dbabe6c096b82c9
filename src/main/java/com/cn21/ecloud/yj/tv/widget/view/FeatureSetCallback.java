/*
 * Receives a device ability query started by SingleLiveView and resumes startLive, either with the
 * loaded feature set or, on failure, telling it to stop querying.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.util.Log;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.cloudvideo.DeviceAbilityLoader;
import com.cn21.ecloud.yj.net.model.bean.FeatureSet;
import com.cn21.ecloud.yj.util.device.DeviceStore;

class FeatureSetCallback implements DeviceAbilityLoader.AbilityListener {
    final SingleLiveView liveView;

    FeatureSetCallback(SingleLiveView liveView) {
        this.liveView = liveView;
    }

    @Override
    public void onSuccess(FeatureSet featureSet) {
        // Cached in the shared map and on disk; the extraParams entry lets startLive(0, 0) play
        // instead of querying again.
        Constant2.featureSets.put(liveView.device.deviceCode, featureSet);
        DeviceStore.saveFeatureSets(liveView.mContext, Constant2.featureSets);
        liveView.device.featureSet = featureSet;
        Constant2.extraParams.put(liveView.device.deviceCode, "getDevice");
        liveView.startLive(0, 0);
    }

    @Override
    public void onLoadFailed() {
        Log.d(">>>>>>", "get DeviceAbility error");
        liveView.startLive(0, 1);
    }
}
