/*
 * Completes a getMediaUrl request. A reply with status 0 and body code 0 has its rtspUrl decrypted
 * and is posted with the request count. A reply with another body code is posted as is, also with
 * the count. A transport error or a missing body posts the prepared fallback. Each branch also
 * reports the outcome to ActionTracker.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.MutableLiveData;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.crypto.CipherUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;
import com.cn21.ecloud.yj.support.AppLog;

class MediaUrlCallback implements  ResponseCallback {
    final  MutableLiveData liveData;
    /**
     * Built by IptvRepository with username "error" and the request count.
     */
    final MediaUrlResult fallbackResult;
    final long requestCount;
    final IptvRepository repository;

    MediaUrlCallback(IptvRepository repository,MutableLiveData liveData, MediaUrlResult nullResult, long count) {
        this.repository = repository;
        this.liveData = liveData;
        fallbackResult = nullResult;
        requestCount = count;
    }

    @Override
    public void onResponse(int statusCode, Object result) {
        handleResult(statusCode,(MediaUrlResult) result);
    }

    @Override
    public void onError(Exception exception) {
        liveData.setValue(fallbackResult);
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl","",-1, exception.getMessage());
    }

    public void handleResult(int statusCode,MediaUrlResult result ) {

        if (statusCode == 0 && result!=null) {

            if (result.code == 0 && result!=null) {
                String code1 =  StringDecoder.decode("T2xKZGxO");
                String code2 = StringDecoder.decode("RkpqbEZh");

                // Key and iv are built the same way as in CloudVideoViewModel.getDecryptedKey: a
                // shiftToString value is joined with one decoded constant and the result is
                // interleaved.
                String key = DeviceUtil.interleave(DeviceUtil.shiftToString(0) + code1);
                String iv = DeviceUtil.interleave(DeviceUtil.shiftToString(1) + code2);
                // The stream URL arrives encrypted and is decrypted with the derived key and iv
                result.rtspUrl = CipherUtils.decrypt(result.rtspUrl, key, iv);
                AppLog.debug("testuser","rtspUrl decrypted");
                // Stamping requestCount lets observers tell which getMediaUrl call this reply
                // answers.
                result.count = requestCount;
                liveData.setValue(result);

                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl","",result.code,"");
            } else {
                // A non-zero body code still posts the server result, not the fallback, so
                // observers see that code; rtspUrl is left undecrypted on this path.
                result.count = requestCount;
                liveData.setValue(result);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl","",result.code,"结果为空");
            }
        } else {
            liveData.setValue(fallbackResult);
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl","",statusCode,"接口错误");
        }
    }

}
