/*
 * Maps a device code to the FeatureSet LiveData returned by the owning LiveViewModel's repository,
 * querying the keys held in the view model's featureKeys.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.net.model.bean.FeatureSet;

class LiveFeatureLoader implements Function<String, LiveData<FeatureSet>> {
    final LiveViewModel viewModel;

    LiveFeatureLoader(LiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<FeatureSet> apply(String input) {
        return loadFeatureSet(input);
    }

    public LiveData<FeatureSet> loadFeatureSet(String deviceCode) {
        // featureKeys is read on each call, so a change to it affects only later lookups.
        return viewModel.repository.getFeatureSet(deviceCode, viewModel.featureKeys);
    }
}
