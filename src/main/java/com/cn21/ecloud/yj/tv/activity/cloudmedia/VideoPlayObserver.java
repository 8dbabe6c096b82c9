package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.cn21.ecloud.yj.bean.CloudVideoRes;

/**
 * Description: 拿到播放地址后打开播放页
 */
class VideoPlayObserver implements Observer {
    /**
     * Outer activity reference.
     */
    final CloudVideoActivity1 activity;

    VideoPlayObserver(CloudVideoActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Delegator for Observer.onChanged(T).
     * @param t changed data
     */
    @Override
    public void onChanged(@Nullable Object t) {
        playVideo((CloudVideoRes) t);
    }

    /**
     * Callback of the Observe.
     * @param _res api response
     */
    public void playVideo(@Nullable CloudVideoRes _res) {
        // A null result only hides loading; no player is opened.
        activity.hideLoading();
        if (_res != null) {
            String fn = activity.viewModel.getFileName();
            // The player receives the resolved URL together with the view model's current file
            // name, the device's decrypted key and iv, and the URL before its redirect.
            VideoPlayerActivity1.start2(activity.mContext, activity.viewModel.deviceCode, _res.url, fn,
                    activity.viewModel.getDecryptedKey(), activity.viewModel.getDecryptedIv(), activity.viewModel.resolvedUrl);
        }
    }
}
