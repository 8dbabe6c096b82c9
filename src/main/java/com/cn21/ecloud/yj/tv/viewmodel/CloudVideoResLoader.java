/*
 * Maps a file id to the LiveData of its CloudVideoRes. It asks the owning CloudVideoViewModel's
 * repository, passing the current device code and the view model's mFileName.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.bean.CloudVideoRes;

class CloudVideoResLoader implements Function<String, LiveData<CloudVideoRes>> {
    final CloudVideoViewModel viewModel;

    CloudVideoResLoader(CloudVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<CloudVideoRes> apply(String input) {
        return loadCloudVideoRes(input);
    }

    public LiveData<CloudVideoRes> loadCloudVideoRes(String fileId) {
        // deviceCodeLiveData and mFileName are both read when apply runs, so they must already be
        // set when the file id arrives.
        return viewModel.repository.getCloudVideoRes(viewModel.deviceCodeLiveData.getValue(), fileId, viewModel.mFileName);
    }
}
