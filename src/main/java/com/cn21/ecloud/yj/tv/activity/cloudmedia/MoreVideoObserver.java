/*
 * Reacts to the result of loading more cloud videos for CloudVideoActivity1. A non-null result
 * goes to the view model to resolve its URL; null puts the yj_more_cloud_no string into the
 * activity's toast.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.CloudVideoRes;

/**
 * 加载更多云视频的结果.
 */
class MoreVideoObserver implements Observer {
    /**
     * Outer activity reference.
     */
    final CloudVideoActivity1 activity;

    MoreVideoObserver(CloudVideoActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Delegator for Observer.onChanged(T).
     * @param t changed data
     */
    @Override
    public void onChanged(@Nullable Object t) {
        onMoreCloudLoaded((CloudVideoRes) t);

    }

    /**
     * Callback of the Observe.
     * @param _res param
     */
    public void onMoreCloudLoaded(@Nullable CloudVideoRes _res) {
        activity.hideLoading();
        if (_res != null) {
            // Loading is hidden and then shown again so the indicator stays up while resolveUrl
            // works on the result.
            activity.showLoading();
            activity.viewModel.resolveUrl(_res);
        } else {
            activity.toastText.setText(activity.getResources().getString(R.string.yj_more_cloud_no));
            activity.toast.show();
        }
    }
}
