/*
 * Turns the device ability reply into a FeatureSet for the AbilityListener and records the outcome
 * with ActionTracker. onResponse casts the payload to JsonObject and passes it to handleAbility,
 * which parses it with Gson. onError dismisses the host's dialog before failing. A zero code calls
 * onSuccess; every other outcome, including a parse exception, ends in onLoadFailed and a failure
 * report.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.text.TextUtils;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.net.model.bean.DeviceAbility;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.GsonUtils;
import com.google.gson.JsonObject;

class DeviceAbilityCallback implements ResponseCallback {

    final DeviceAbilityLoader host;
    final DeviceAbilityLoader.AbilityListener listener;

    DeviceAbilityCallback(DeviceAbilityLoader host, DeviceAbilityLoader.AbilityListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onResponse(int status, Object data) {
        // The cast expects the API to deliver a JsonObject; any other type throws here, outside
        // handleAbility's try block.
        handleAbility(status, (JsonObject) data);
    }

    @Override
    public void onError(Exception e) {
        host.dismissLoading();
        listener.onLoadFailed();
        ActionTracker.reportInterfaceAction("/app/v2/common/getDeviceAbilitySwitch",
                "", -1, e.getMessage());
    }

    public void handleAbility(int status, JsonObject res) {
        try {
            DeviceAbility deviceAbility = GsonUtils.fromJson(res.toString(), DeviceAbility.class);
            // Only code 0 is a success; any other code is copied into status so the failure report
            // carries the server's code instead of the transport status.
            if (deviceAbility.code == 0) {
                // Stream codes are lowercased before delivery, e.g. "H265" becomes "h265"; null or
                // empty codes are left as they are.
                if (!TextUtils.isEmpty(deviceAbility.featureSet.mainStreamCode)) {
                    deviceAbility.featureSet.mainStreamCode = deviceAbility.featureSet.mainStreamCode.toLowerCase();
                }
                if (!TextUtils.isEmpty(deviceAbility.featureSet.subStreamCode)) {
                    deviceAbility.featureSet.subStreamCode = deviceAbility.featureSet.subStreamCode.toLowerCase();
                }
                listener.onSuccess(deviceAbility.featureSet);
                ActionTracker.reportInterfaceAction("/app/v2/common/getDeviceAbilitySwitch",
                        "", deviceAbility.code, "");
                return;
            }
            status = deviceAbility.code;
        } catch (Exception e) {
            e.printStackTrace();
        }

        listener.onLoadFailed();
        ActionTracker.reportInterfaceAction("/app/v2/common/getDeviceAbilitySwitch",
                "", status, "接口错误");
    }
}
