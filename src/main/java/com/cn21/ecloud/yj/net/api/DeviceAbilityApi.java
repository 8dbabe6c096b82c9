/*
 * Posts one request for the device's switches named in funcTypes and leaves the reply as a Gson
 * JsonObject rather than a typed class.
 */
package com.cn21.ecloud.yj.net.api;

import android.text.TextUtils;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The ability switches (FeatureSet fields) of one device, as raw JSON.
 */
public class DeviceAbilityApi {

    public void getDeviceAbilitySwitch(int type, String deviceCode, String token, List<String> funcTypes,
                                       ResponseCallback<JsonObject> callback) {
        // TextUtils.join sends the list as one comma-separated field, so ["a", "b"] goes out as
        // "a,b".
        new ApiRequest().put("type", type).put("deviceCode", deviceCode).put("accessToken", token)
                .put("funcTypes", TextUtils.join(",", funcTypes))
                .post("app/v2/common/getDeviceAbilitySwitch", JsonObject.class, callback);
    }
}
