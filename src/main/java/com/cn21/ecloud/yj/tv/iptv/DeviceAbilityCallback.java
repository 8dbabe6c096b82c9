/*
 * Turns the device-ability response into a FeatureSet for the LiveData that
 * IptvRepository.getFeatureSet returned, and reports the outcome to ActionTracker under the
 * ability-switch interface name. onResponse passes the JSON to handleResult. handleResult posts
 * the feature set when the body code is 0, and null when the code is non-zero or parsing fails.
 * onError also posts null and reports -1 with the exception message.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.net.model.bean.DeviceAbility;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.GsonUtils;
import com.google.gson.JsonObject;

class DeviceAbilityCallback implements ResponseCallback {
    final MutableLiveData liveData;
    final IptvRepository repository;

    DeviceAbilityCallback(IptvRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(int statusCode, Object result) {
        // The cast runs outside handleResult's try block, so a result that is not a JsonObject
        // throws here rather than posting null.
        handleResult(statusCode, (JsonObject) result);
    }

    @Override
    public void onError(Exception exception) {
        liveData.setValue(null);
        ActionTracker.reportInterfaceAction("/app/v2/common/getDeviceAbilitySwitch","",-1, exception.getMessage());
    }

    public void handleResult(int statusCode,JsonObject result) {

        try {

            // Re-serializes the JsonObject and parses it into DeviceAbility; a parse failure, or a
            // null featureSet read below, lands in the catch and posts null.
            DeviceAbility deviceAbility = GsonUtils.fromJson(result.toString(), DeviceAbility.class);

            if (deviceAbility.code == 0) {

                // Lowercases non-empty stream codes, e.g. "H265" becomes "h265"; null or empty
                // codes are left as they are.
                if (!TextUtils.isEmpty(deviceAbility.featureSet.mainStreamCode)) {
                    deviceAbility.featureSet.mainStreamCode = deviceAbility.featureSet.mainStreamCode.toLowerCase();
                }
                if (!TextUtils.isEmpty(deviceAbility.featureSet.subStreamCode)) {
                    deviceAbility.featureSet.subStreamCode = deviceAbility.featureSet.subStreamCode.toLowerCase();
                }
                liveData.setValue(deviceAbility.featureSet);
                ActionTracker.reportInterfaceAction("/app/v2/common/getDeviceAbilitySwitch","",deviceAbility.code,"");
            } else {
                liveData.setValue(null);
                ActionTracker.reportInterfaceAction("/app/v2/common/getDeviceAbilitySwitch","",deviceAbility.code,"接口错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            liveData.setValue(null);
            // Reports the callback's statusCode because deviceAbility may not exist when the
            // exception was thrown.
            ActionTracker.reportInterfaceAction("/app/v2/common/getDeviceAbilitySwitch","",statusCode,"接口错误");
        }

    }
}
