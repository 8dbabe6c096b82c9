/*
 * Makes two stateless portal calls over ApiRequest: the device list of a group and the media URL
 * of one device. Each posts the access token and answers through the callback as its result class.
 */
package com.cn21.ecloud.yj.net.api;

import android.content.Context;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.net.model.result.DeviceListResult;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

/**
 * Devices: the cameras of a group, and the live media URL of one camera (its rtspUrl comes
 * encrypted, see CipherUtils).
 */
public class DeviceApi {

    /**
     * The context is not kept; the class holds no state.
     */
    public DeviceApi(Context context) {
    }

    public void getDeviceList(String token, int groupId, ResponseCallback<DeviceListResult> callback) {
        // groupId is turned into text through String.valueOf, so group 7 is sent as "7".
        new ApiRequest().put("accessToken", token).put("groupId", groupId)
                .post("professionPlatform/iptv/getDeviceList", DeviceListResult.class, callback);
    }

    public void getDeviceMediaUrl(String token, String deviceCode, String streamType,
                                  ResponseCallback<MediaUrlResult> callback) {
        new ApiRequest().put("accessToken", token).put("deviceCode", deviceCode).put("streamType", streamType)
                .post("professionPlatform/iptv/getDeviceMediaUrl", MediaUrlResult.class, callback);
    }
}
