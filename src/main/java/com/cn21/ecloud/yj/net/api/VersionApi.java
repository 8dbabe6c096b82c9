package com.cn21.ecloud.yj.net.api;

import android.content.Context;

import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.net.ResponseCallback;

/**
 * The version check: whether a newer client than versionCode is out for the channel.
 */
public class VersionApi {

    public VersionApi(Context context) {
    }

    public void checkOnline(int versionCode, String channelId, int clientType,
                            ResponseCallback<ClientVersionCheck> callback) {
        new ApiRequest().put("versionCode", versionCode).put("channelId", channelId).put("clientType", clientType)
                .post("app/common/checkOnline", ClientVersionCheck.class, callback);
    }
}
