/*
 * Checks the IPTV function response and posts it, or null, to the LiveData it was given, reporting
 * each outcome to ActionTracker. A result is posted only when the call status is 0 and the body
 * has code 0 plus non-null functionIds and address. onError and every other case post null.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.MutableLiveData;

import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.util.ActionTracker;

class IptvFunctionCallback implements ResponseCallback {
    final MutableLiveData liveData;
    final IptvFunctionRepository repository;

    IptvFunctionCallback(IptvFunctionRepository repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(int statusCode, Object result) {
        handleResult(statusCode,  (IPTVFunction) result);
    }

    @Override
    public void onError(Exception exception) {
        liveData.setValue(null);
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getIptvFunction", "", -1, exception.getMessage());
    }

    public void handleResult(int statusCode,IPTVFunction result) {

        // A non-zero status or a missing body is reported with statusCode, since result.code
        // cannot be read.
        if (statusCode == 0 && result!=null) {

            if (result.code == 0 && result.functionIds != null && result.address!=null) {
                liveData.setValue(result);

                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getIptvFunction","",0,"");
            } else {
                // Reports result.code, so a body with code 0 but a null functionIds or address is
                // logged as code 0 with the empty-result message.
                liveData.setValue(null);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getIptvFunction","",result.code,"结果为空");
            }
        } else {
            liveData.setValue(null);
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getIptvFunction","",statusCode,"接口错误");
        }
    }
}
