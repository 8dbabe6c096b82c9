/*
 * Reacts to feature-set updates from the tile's view model. A non-null set is cached and live
 * restarts with flag 0. A null set restarts with flag 1, which makes startLive skip the ability
 * query and go straight to loading.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.cn21.ecloud.yj.net.model.bean.FeatureSet;

class FeatureSetObserver implements Observer {
    final GridLiveView gridView;

    FeatureSetObserver(GridLiveView gridLiveView) {
        this.gridView = gridLiveView;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(@Nullable Object obj) {
        handleFeatureSet((FeatureSet) obj);
    }

    public void handleFeatureSet(@Nullable FeatureSet featureSet) {
        if (featureSet != null) {
            this.gridView.liveViewModel.cacheFeatureSet(featureSet);
            this.gridView.startLive(0);
            return;
        }
        this.gridView.startLive(1);
    }
}
