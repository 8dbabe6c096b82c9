/*
 * Receives a resolved CloudVideoRes through UrlResolveCallback and publishes it on the owning view
 * model's cloudVideoResLiveData; because setValue is used, onUrlResolved must run on the main
 * thread.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import com.cn21.ecloud.yj.bean.CloudVideoRes;

class CloudVideoResCallback implements CloudVideoViewModel.UrlResolveCallback {
    final CloudVideoViewModel viewModel;

    CloudVideoResCallback(CloudVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onUrlResolved(CloudVideoRes cloudVideoRes) {
        // 直接更新cloudVideoResLiveData
        viewModel.cloudVideoResLiveData.setValue(cloudVideoRes);
    }
}
