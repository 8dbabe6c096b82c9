/*
 * Handles the reply to a play URL request. On success it decrypts the returned url with UrlCrypto,
 * notes timing on a UXVideoAction and posts the CloudVideoRes. On every failure it posts null,
 * records the failure through CloudVideoRepository.reportVideoUrlFailure and reports the endpoint
 * to ActionTracker. A thrown exception is recorded with code 400001; all other failures use
 * 400003.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.crypto.UrlCrypto;
import com.cn21.ecloud.yj.bean.CloudVideoRes;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.net.ResponseCallback;

class VideoUrlCallback implements ResponseCallback{
    final CloudVideoRepository outer;
    final String keySuffix;
    final String fileId;
    final MutableLiveData liveData;
    VideoUrlCallback(CloudVideoRepository outr, String suffix, String fileId, MutableLiveData ld){
        outer = outr;
        this.keySuffix = suffix;
        this.fileId = fileId;
        liveData = ld;
    }
    @Override
    public void onResponse(int errorCode, Object value) {
        handleResult(errorCode, (CloudVideoRes)value);
    }

    @Override
    public void onError(Exception e) {
        outer.reportVideoUrlFailure(keySuffix, fileId, 400001, e.getMessage());
        liveData.setValue(null);
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById", "", -1, e.getMessage());
    }

    /**
     * A code 0 reply whose url is null or empty is handled as a failure, with its own message.
     */
    public void handleResult(int errorCode, CloudVideoRes res) {
        if(errorCode!= 0 || res == null) {
            outer.reportVideoUrlFailure(keySuffix, fileId, 400003, "接口失败或成功无数据");
            liveData.setValue(null);
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById", "", errorCode, "接口失败或成功无数据");
            return;
        }

        if(res.code == 0) {
            if (res.url == null || res.url.isEmpty()) {
                outer.reportVideoUrlFailure(keySuffix, fileId, 400003, "接口成功，数据列表为空");
                liveData.setValue(null);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById", "", 0, "接口成功，数据列表为空");
                return;
            }
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById", "", 0, "");
            Log.d("Logic", " " + res.url);
            // res.url is replaced in place by its decrypted form, so observers of the LiveData
            // only ever receive the decrypted url.
            res.url = UrlCrypto.decrypt(res.url, "YOUR_URL_DECRYPT_KEY");
            Log.d("Logic", " " + res.url);
            // t1 records the time from the action's t11 to now, and t21 marks the moment the url
            // is handed over.
            UXVideoAction videoAction = ActionTracker.createVideoAction(keySuffix, 0, fileId, "");
            videoAction.t1 = System.currentTimeMillis() - videoAction.t11;
            videoAction.t21 = System.currentTimeMillis();
            liveData.setValue(res);
        } else {
            liveData.setValue(null);
            outer.reportVideoUrlFailure(keySuffix, fileId, 400003, "接口失败或成功无数据");
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById", "", res.code, "接口失败或成功无数据");
        }
    }

}
