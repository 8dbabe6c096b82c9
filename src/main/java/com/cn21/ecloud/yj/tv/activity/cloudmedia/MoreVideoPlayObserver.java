package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.cn21.ecloud.yj.bean.CloudVideoRes;

/**
 * Opens the player when a video resource arrives. Every change hides the loading indicator first,
 * including a null one.
 */
class MoreVideoPlayObserver implements Observer {
    final MoreVideoActivity1 activity;
    MoreVideoPlayObserver(MoreVideoActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(@Nullable Object object) {
        openVideoPlayer((CloudVideoRes)object);
    }
    public void openVideoPlayer(@Nullable CloudVideoRes cloudVideo) {
        activity.hideLoading();
        // A null result opens nothing. The device code, file name, key, iv and the URL before its
        // redirect come from the view model, not from the result.
        if (cloudVideo != null) {
            String key = activity.viewModel.getDecryptedKey();
            String iv = activity.viewModel.getDecryptedIv();
            VideoPlayerActivity1.start2(activity.mContext, activity.viewModel.getDeviceCodeSource().getValue(), cloudVideo.url, activity.viewModel.getFileName(), key, iv, activity.viewModel.getPlayUrl());
        }
    }
}
