package com.cn21.ecloud.yj.net.api;

import com.cn21.ecloud.yj.net.NetConfig;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.util.HttpHelper;
import com.cn21.ecloud.yj.util.ParamSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts one portal call: the parameters go encrypted and signed (ParamSigner) to the path under
 * the portal's base URL, and the JSON reply is parsed into the response class.
 */
final class ApiRequest {

    private final Map<String, String> params = new HashMap<>();

    ApiRequest put(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    <T> void post(String path, Class<T> responseClass, ResponseCallback<T> callback) {
        HttpHelper.postRequest(NetConfig.getPortalBaseUrl() + path,
                ParamSigner.buildSignedParams(params), responseClass, callback);
    }
}
