/*
 * Reacts to a resolved cloud video resource from LiveData. Loading is hidden first. A non-null
 * resource shows loading again and hands it to viewModel.resolveRedirect, while null shows the "no
 * cloud video" toast. The cast in onChanged fails on any other type.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.CloudVideoRes;

class CloudVideoResObserver implements Observer {

    final MoreVideoActivity1 activity;

    CloudVideoResObserver(MoreVideoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object resolution) {
        this.onCloudVideoRes((CloudVideoRes) resolution);
    }

    public void onCloudVideoRes(@Nullable CloudVideoRes res) {
        this.activity.hideLoading();
        if (res != null) {
            this.activity.showLoading();

            this.activity.viewModel.resolveRedirect(res);
        } else {
            this.activity.toastText.setText(this.activity.getResources().getString(R.string.yj_more_cloud_no));
            this.activity.toast.show();
        }
    }

}
