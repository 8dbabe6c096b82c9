/*
 * Maps a list of day strings to one cloud video list per day. The lists are fetched from the
 * owning CloudVideoViewModel's repository for the device code held in deviceCodeLiveData.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.bean.CloudVideo;

import java.util.List;

class CloudVideoListLoader implements Function<List<String>, LiveData<List<List<CloudVideo>>>> {
    final CloudVideoViewModel viewModel;

    CloudVideoListLoader(CloudVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<List<List<CloudVideo>>> apply(List<String> weekDays) {
        return loadCloudVideos(weekDays);
    }

    public LiveData<List<List<CloudVideo>>> loadCloudVideos(List<String> days) {
        // The device code is read only when a day list is applied, so its value at that moment
        // decides which device's videos load.
        return viewModel.repository.getVideosByDays(viewModel.deviceCodeLiveData.getValue(), days);
    }
}
