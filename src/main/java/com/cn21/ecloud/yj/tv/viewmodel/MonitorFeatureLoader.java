/*
 * Maps a device code to the FeatureSet LiveData that MonitorViewModel's monitorRepository returns,
 * requesting the keys held in the view model's streamKeys.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.net.model.bean.FeatureSet;

class MonitorFeatureLoader implements Function<String, LiveData<FeatureSet>> {
    final MonitorViewModel viewModel;

    MonitorFeatureLoader(MonitorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<FeatureSet> apply(String deviceCode) {
        return loadFeatureSet(deviceCode);
    }

    /**
     * streamKeys is read on every call, so the keys current at that time are the ones requested.
     */
    public LiveData<FeatureSet> loadFeatureSet(String deviceCode) {
        // 使用 monitorRepository 获取功能集
        return viewModel.monitorRepository.getFeatureSet(deviceCode, viewModel.streamKeys);
    }
}
