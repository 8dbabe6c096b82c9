/*
 * Supplies MoreVideoViewModel's date-to-video mapping. apply delegates to loadCloudVideos, which
 * calls videoRepository.getVideosByDays with one inner list per date.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.bean.CloudVideo;

import java.util.List;

/**
 * Maps a list of dates to the video lists for the current deviceCodeSource value.
 */
class MoreVideoListLoader implements Function<List<String>, LiveData<List<List<CloudVideo>>>> {
    final MoreVideoViewModel viewModel;

    MoreVideoListLoader(MoreVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<List<List<CloudVideo>>> apply(List<String> date) {
        return loadCloudVideos(date);
    }

    /**
     * deviceCodeSource is read only when a date list is applied, so its value at that moment
     * decides which device's videos load.
     */
    public LiveData<List<List<CloudVideo>>> loadCloudVideos(List<String> date) {
        // 使用 videoRepository
        return viewModel.videoRepository.getVideosByDays(
                viewModel.deviceCodeSource.getValue(), date
        );
    }
}
