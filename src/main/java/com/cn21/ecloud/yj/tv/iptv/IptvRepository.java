/*
 * Starts the media-URL and device-ability requests and returns a fresh LiveData for each, filled
 * later by MediaUrlCallback or DeviceAbilityCallback. Each method checks connectivity first. It
 * then opens an ActionTracker interface action that the callback later reports against, and hands
 * the callback the LiveData it must fill.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.net.api.DeviceAbilityApi;
import com.cn21.ecloud.yj.net.api.DeviceApi;
import com.cn21.ecloud.yj.net.model.bean.FeatureSet;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;

import java.util.List;

public class IptvRepository {
    private DeviceApi mediaUrlApi;
    private DeviceAbilityApi abilityApi;
    public IptvRepository() {
        mediaUrlApi = new DeviceApi(ApplicationEx.instance.getActivityManager().getContext());
        abilityApi = new DeviceAbilityApi();
    }

    public LiveData<MediaUrlResult> getMediaUrl(String deviceCode,String streamType,long count) {

        MutableLiveData<MediaUrlResult> liveData = new MutableLiveData<>();
        // With no network the LiveData gets null at once and no request or tracker action starts;
        // because setValue is used here, callers must be on the main thread.
        if (!DeviceUtil.isNetworkAvailable(ApplicationEx.instance.getActivityManager().getContext())) {
            liveData.setValue(null);
            return liveData;
        }
        ActionTracker.createInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl","");
        // The fallback carries username "error" and the caller's count; MediaUrlCallback posts it
        // when the request fails, so observers can still match the reply to its request.
        final MediaUrlResult nullResult = new MediaUrlResult();
        nullResult.username = "error";
        nullResult.count = count;
        String cacheToken = DeviceUtil.getCacheToken();
        // The count is also passed separately so a successful result is stamped with the same
        // value as the fallback.
        mediaUrlApi.getDeviceMediaUrl(cacheToken, deviceCode, streamType, new MediaUrlCallback(IptvRepository.this, liveData,nullResult,count));
        return liveData;
    }

    public LiveData<FeatureSet> getFeatureSet(String deviceCode,List<String> mFeatureKeys) {

        MutableLiveData<FeatureSet> liveData = new MutableLiveData<>();
        if (!DeviceUtil.isNetworkAvailable(ApplicationEx.instance.getActivityManager().getContext())) {
            liveData.setValue(null);
            return liveData;
        }
        String cacheToken = DeviceUtil.getCacheToken();
        ActionTracker.createInterfaceAction("/app/v2/common/getDeviceAbilitySwitch","");
        // The same network check applies: without a connection null is posted and no ability
        // request is sent.
        abilityApi.getDeviceAbilitySwitch(0, deviceCode, cacheToken, mFeatureKeys, new DeviceAbilityCallback(IptvRepository.this,liveData));

        return liveData;
    }

}
