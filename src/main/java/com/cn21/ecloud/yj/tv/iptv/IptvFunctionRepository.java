/*
 * Requests the IPTV function settings for a user and returns a LiveData that IptvFunctionCallback
 * fills. An ActionTracker interface action for the endpoint is opened before the request. No
 * network check is done, so the api call is made on every invocation.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.net.api.IptvFunctionApi;

public class IptvFunctionRepository {
    private IptvFunctionApi api = new IptvFunctionApi();

    public LiveData<IPTVFunction> getIPTVFunction(String userNumber,  String activeCode, String iptvServerLoc) {
        MutableLiveData<IPTVFunction> result = new MutableLiveData<>();

        ActionTracker.createInterfaceAction("/professionPlatform/iptv/getIptvFunction", "");
        api.getIptvFunction(userNumber, activeCode, iptvServerLoc, new IptvFunctionCallback(this, result));
        return result;
    }

}
