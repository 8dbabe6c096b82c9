package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;

import java.util.List;

/**
 * Observer of the hierarchy list in MainActivity1.
 */
class HierarchyObserver implements Observer {
    /**
     * Delegator for this task.
     */
    final MainActivity1 activity;

    HierarchyObserver(MainActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Delegator for Observer.onChanged(T).
     * @param t changed data
     */
    @Override
    public void onChanged(@Nullable Object t) {
        onHierarchyLoaded((List<HierarchyInfo>) t);
    }

    /**
     * callback.
     * @param _info callback
     */
    public void onHierarchyLoaded(@Nullable List<HierarchyInfo> _info) {
        // Loading is hidden whatever the result. A null list is what the repository posts when
        // the network is down, so it shows the disconnect layout as a transport error does.
        activity.hideLoading();
        if (_info == null) {
            activity.onDisconnected();
        } else {
            // A non-null list is expected to have at least one element, whose name marks error and
            // empty results.
            if ("error".equals(_info.get(0).name)) {
                activity.onDisconnected();
            } else if ("empty".equals(_info.get(0).name)) {
                // An empty result passes that first element's code on to the error view.
                activity.showLoadError(_info.get(0).code);
            } else {
                activity.showHierarchy(_info);
            }
        }
    }
}
