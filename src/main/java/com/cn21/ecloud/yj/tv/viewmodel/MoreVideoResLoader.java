package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.bean.CloudVideoRes;

/**
 * Maps a video URL to its resource, using the current deviceCodeSource value and mFileName.
 */
class MoreVideoResLoader implements Function<String, LiveData<CloudVideoRes>> {
    final MoreVideoViewModel viewModel;

    MoreVideoResLoader(MoreVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<CloudVideoRes> apply(String videoUrl) {
        return loadCloudVideoRes(videoUrl);
    }

    public LiveData<CloudVideoRes> loadCloudVideoRes(String videoUrl) {
        // 使用 videoRepository
        return viewModel.videoRepository.getCloudVideoRes(
                viewModel.deviceCodeSource.getValue(), videoUrl, viewModel.mFileName
        );
    }
}
