/*
 * Receives the media-URL result for the cloud video screen and copies its secret key and vector
 * into the activity's key and iv fields.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.util.Log;

import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

class CloudVideoMediaUrlCallback implements DeviceLoader.MediaUrlListener {

    final CloudVideoActivity activity;

    CloudVideoMediaUrlCallback(CloudVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request changes nothing, so any key and iv set on the activity earlier stay in
     * place.
     */
    @Override
    public void onMediaUrlFailed(long lastUpdate) {
        // ignore
    }

    @Override
    public void onMediaUrl(int category, MediaUrlResult mediaURL, long lastUpdate) {
        //保存视频解密的密钥和向量
        activity.key = mediaURL.secretKey;
        activity.iv = mediaURL.vector;
        Log.d("CloudVideoActivity", "key and iV received");
    }
}
