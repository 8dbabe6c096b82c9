/*
 * Receives a resolved CloudVideoRes through MoreVideoViewModel's OnRedirectListener and publishes
 * it to cloudVideoResSource with setValue, so onRedirectResolved must be called on the main
 * thread.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import com.cn21.ecloud.yj.bean.CloudVideoRes;

class MoreVideoResCallback implements MoreVideoViewModel.OnRedirectListener {
    final MoreVideoViewModel viewModel;

    MoreVideoResCallback(MoreVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRedirectResolved(CloudVideoRes cloudVideoRes) {
        viewModel.cloudVideoResSource.setValue(cloudVideoRes);
    }
}
