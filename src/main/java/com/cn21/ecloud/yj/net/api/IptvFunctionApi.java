/*
 * Posts the channel, device model and app version to the portal and delivers the reply parsed as
 * IPTVFunction; unlike the device calls, it sends no access token.
 */
package com.cn21.ecloud.yj.net.api;

import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.net.ResponseCallback;

/**
 * The IPTV function switches of a channel.
 */
public class IptvFunctionApi {

    public void getIptvFunction(String channelId, String model, String appVersion,
                                ResponseCallback<IPTVFunction> callback) {
        new ApiRequest().put("channelId", channelId).put("model", model).put("appVersion", appVersion)
                .post("professionPlatform/iptv/getIptvFunction", IPTVFunction.class, callback);
    }
}
