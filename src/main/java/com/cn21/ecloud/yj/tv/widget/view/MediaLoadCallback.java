package com.cn21.ecloud.yj.tv.widget.view;

import android.text.TextUtils;

import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader.MediaUrlListener;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

/**
 * Handles the answer to a media URL request for a SingleLiveView. It acts only when the callback's
 * timestamp equals the owner's lastRequestTime, so answers to superseded requests are dropped. A
 * success with an RTSP URL stores the media info and starts live playback; a failure sets live
 * state 2, marks the view restartable and shows the countdown error.
 */
class MediaLoadCallback implements MediaUrlListener {
    final SingleLiveView owner;

    MediaLoadCallback(SingleLiveView owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaUrlFailed(long timestamp) {
        if(owner.lastRequestTime == timestamp) {
            owner.restartable = true;
            owner.setLiveState(2);
            owner.showCountDownError();
        }
    }

    @Override
    public void onMediaUrl(int returnCode, MediaUrlResult mediaInfo, long timestamp) {
        if(owner.lastRequestTime == timestamp) {
            if(returnCode == 0) {
                owner.device.mediaInfo = mediaInfo;
                owner.startTime = System.currentTimeMillis();
                // An empty RTSP URL still stores mediaInfo and startTime, but it sets state 2
                // without changing restartable or showing the countdown.
                if(TextUtils.isEmpty(owner.device.mediaInfo.rtspUrl)) {
                    owner.setLiveState(2);
                } else {
                    owner.restartable = false;
                    if(!owner.enabled) {
                        // initMonitor runs only while the owner is not enabled, and always before
                        // startLive.
                        owner.initMonitor();
                    }
                    owner.startLive(0, 0);
                }
            } else {
                owner.restartable = true;
                owner.setLiveState(2);
                owner.showCountDownError();
            }
        }
    }
}
