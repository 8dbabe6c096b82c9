/*
 * Handles the stream-address result for the monitor screen. An "error" username or a nonzero code
 * shows error state 2 and refreshes the error display. Code 0 stores the result as the device's
 * mediaInfo and records the start time. It then starts the player unless isBuffering is set, and
 * calls startLive(0).
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

/**
 * 取流地址结果观察者.
 */
class MediaUrlObserver implements Observer {

    final MonitorActivity1 activity;

    MediaUrlObserver(MonitorActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object mediaInfo) {
        this.onMediaUrl((MediaUrlResult) mediaInfo);
    }

    /**
     * 监听取流地址结果.
     */
    public void onMediaUrl(@Nullable MediaUrlResult mediaInfo) {
        // A null result is ignored. Once viewModel.isPaused is set, results change nothing.
        if (mediaInfo != null) {
            if ("error".equals(mediaInfo.username)) {
                if (!this.activity.viewModel.isPaused) {
                    this.activity.showState(2/* 错误提示画面 */);
                    this.activity.updateErrorState();
                }
            } else {
                if (!this.activity.viewModel.isPaused) {
                    if (mediaInfo.code == 0) {
                        // The result is stored before the empty-address check, so even a result
                        // with an empty rtspUrl replaces the previous mediaInfo.
                        this.activity.viewModel.deviceInfo.mediaInfo = mediaInfo;
                        this.activity.viewModel.startTime = System.currentTimeMillis();

                        if (TextUtils.isEmpty(this.activity.viewModel.deviceInfo.mediaInfo.rtspUrl)) {
                            // An empty address with code 0 shows state 2 but, unlike the other
                            // error branches, skips updateErrorState.
                            this.activity.showState(2/* 错误提示画面 */);
                        } else {
                            // startPlayer is skipped while isBuffering is set, but startLive(0)
                            // runs either way.
                            if (!this.activity.viewModel.isBuffering) {
                                this.activity.startPlayer();
                            }
                            this.activity.startLive(0);
                        }
                    } else {
                        this.activity.showState(2/* 错误提示画面 */);
                        this.activity.updateErrorState();
                    }
                }
            }
        }
    }
}
