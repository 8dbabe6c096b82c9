/*
 * Maps a Long input to a media URL result for the live device. It first gives the view model's
 * streamType a default. While the view model is stopped it yields an empty result; otherwise it
 * asks the repository for the URL of deviceInfo.deviceCode.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

class LiveMediaUrlLoader implements Function<Long, LiveData<MediaUrlResult>> {
    final LiveViewModel viewModel;

    LiveMediaUrlLoader(LiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<MediaUrlResult> apply(Long input) {
        return loadMediaUrl(input);
    }

    public android.arch.lifecycle.LiveData<MediaUrlResult> loadMediaUrl(Long input) {
        // A null or empty streamType is replaced with "1" on the view model itself, so later calls
        // and other readers see the stored value.
        if (TextUtils.isEmpty(viewModel.streamType)) {
            viewModel.streamType = "1";
        }
        Log.d("<<<<<", "getMediaUrl " + viewModel.isStopped);
        android.arch.lifecycle.LiveData<MediaUrlResult> mediaUrlLiveData;
        // When stopped, a fresh MutableLiveData already holding null is returned, so observers
        // receive a null result and no repository request is made.
        if (viewModel.isStopped) {
            android.arch.lifecycle.MutableLiveData<MediaUrlResult> mediaUrlLiveData2 = new android.arch.lifecycle.MutableLiveData<>();
            mediaUrlLiveData = mediaUrlLiveData2;
            mediaUrlLiveData2.setValue(null);
        } else {
            Log.d("<><><>", "getMediaUrl");
            mediaUrlLiveData = viewModel.repository.getMediaUrl(viewModel.deviceInfo.deviceCode, viewModel.streamType, input);
        }
        return mediaUrlLiveData;
    }
}
