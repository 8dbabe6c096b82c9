/*
 * Starts a client version check and returns a LiveData that ClientVersionCallback fills later.
 * Without a network, the LiveData holds null at once and no request is sent.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.net.api.VersionApi;
import com.cn21.ecloud.yj.util.DeviceUtil;

public class ClientVersionRepository {
    private VersionApi apiClient = new VersionApi(ApplicationEx.instance.getActivityManager().getContext());

    public LiveData<ClientVersionCheck> checkVersion(int appType) {
        MutableLiveData<ClientVersionCheck> result = new MutableLiveData<>();

        // The offline null is set synchronously, before the LiveData is returned; LiveData still
        // delivers this latest value to an observer that attaches afterwards.
        if (!DeviceUtil.isNetworkAvailable(ApplicationEx.instance.getActivityManager().getContext())) {
            result.setValue(null);
        } else {
            String channel = Constant2.channelId;
            apiClient.checkOnline(appType, channel, 2, new ClientVersionCallback(this, result));
        }
        return result;
    }

}
