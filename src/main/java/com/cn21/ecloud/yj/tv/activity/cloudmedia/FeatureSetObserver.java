/*
 * Receives the device feature set from LiveData. A non-null set is saved in the view model before
 * live playback starts with startLive(0). A null result still starts live playback, but with
 * argument 1.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.cn21.ecloud.yj.net.model.bean.FeatureSet;

class FeatureSetObserver implements Observer {

    final MonitorActivity1 activity;

    FeatureSetObserver(MonitorActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object featureSet) {
        this.onFeatureSet((FeatureSet) featureSet);
    }

    public void onFeatureSet(@Nullable FeatureSet featureSet) {
        if (featureSet != null) {
            this.activity.viewModel.saveFeatureSet(featureSet);
            this.activity.startLive(0);
        } else {
            this.activity.startLive(1);
        }
    }
}
