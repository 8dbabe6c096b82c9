/*
 * Maps a Long input to a media URL result for the monitored device. It defaults the view model's
 * decodeFlag, then asks monitorRepository using deviceInfo.deviceCode.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

class MonitorMediaUrlLoader implements Function<Long, LiveData<MediaUrlResult>> {
    final MonitorViewModel viewModel;

    MonitorMediaUrlLoader(MonitorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<MediaUrlResult> apply(Long input) {
        return loadMediaUrl(input);
    }

    public android.arch.lifecycle.LiveData<MediaUrlResult> loadMediaUrl(Long input) {
        // A null or empty decodeFlag is replaced with "0" and stored on the view model, so it
        // persists for later calls. Unlike LiveMediaUrlLoader, there is no stopped check, and
        // every call reaches the repository.
        if (TextUtils.isEmpty(viewModel.decodeFlag)) {
            viewModel.decodeFlag = "0";
        }
        Log.d("<><><>", "getMediaUrl");
        return viewModel.monitorRepository.getMediaUrl(viewModel.deviceInfo.deviceCode, viewModel.decodeFlag, input);
    }
}
