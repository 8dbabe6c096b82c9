/*
 * Turns the reply to a version check into one value on the LiveData handed in. Success posts the
 * ClientVersionCheck; a transport error, a nonzero error code or a missing body posts null.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.MutableLiveData;

import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.net.ResponseCallback;

class ClientVersionCallback implements ResponseCallback {
    final ClientVersionRepository outer;
    final MutableLiveData liveData;
    ClientVersionCallback(ClientVersionRepository outer, MutableLiveData liveData){this.outer = outer; this.liveData = liveData;}
    @Override
    public void onResponse(int errorCode, Object value) {
        handleResult(errorCode, (ClientVersionCheck)value);
    }

    @Override
    public void onError(Exception e) {
        liveData.setValue(null);
    }



    /**
     * Null is posted both for a nonzero errorCode and for a missing body, so observers can't tell
     * the two cases apart.
     */
    public void handleResult(int errorCode, ClientVersionCheck check) {
        if (errorCode != 0) {
            liveData.setValue(null);
        } else if (check == null) {
            liveData.setValue(null);
        } else {
            liveData.setValue(check);
        }
    }



}
