/*
 * Handles the device media URL reply for DeviceLoader. On code 0 it decrypts res.rtspUrl with
 * CipherUtils, using two values derived at run time, and passes the result to the MediaUrlListener
 * with the request's requestTime. The owner's dialog is dismissed before any listener call. A
 * non-zero code still goes to onMediaUrl, but with errorCode -1. Transport errors and null bodies
 * go to onMediaUrlFailed.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.crypto.CipherUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;
import com.cn21.ecloud.yj.support.AppLog;

class MediaUrlCallback implements ResponseCallback {

    final DeviceLoader owner;
    final DeviceLoader.MediaUrlListener listener;
    /**
     * requestTime is the caller's currentId and is passed back in every listener call.
     */
    final long requestTime;

    MediaUrlCallback(DeviceLoader owner, DeviceLoader.MediaUrlListener listener, long requestTime) {
        this.owner = owner;
        this.listener = listener;
        this.requestTime = requestTime;
    }

    @Override
    public void onResponse(int status, Object data) {
        handleMediaUrl(status, (MediaUrlResult) data);
    }

    @Override
    public void onError(Exception e) {
        owner.dismissLoading();
        listener.onMediaUrlFailed(requestTime);
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl",
                "", -1, e.getMessage());
    }

    public void handleMediaUrl(int status, MediaUrlResult res) {
        owner.dismissLoading();
        if (status == 0 && res != null) {
            if (res.code == 0 && res != null) {
                String rtspUrl = res.rtspUrl;
                // Each decoded string is prefixed with DeviceUtil.shiftToString of 0 or 1 and run
                // through interleave; the two results become the second and third arguments of
                // CipherUtils.decrypt.
                String aa = StringDecoder.decode("T2xKZGxO");
                String tt = StringDecoder.decode("RkpqbEZh");
                aa = DeviceUtil.interleave(DeviceUtil.shiftToString(0) + aa);
                tt = DeviceUtil.interleave(DeviceUtil.shiftToString(1) + tt);
                // res.rtspUrl is overwritten in place, so the listener gets the decrypted URL
                // inside the same res object.
                res.rtspUrl = CipherUtils.decrypt(rtspUrl, aa, tt);
                AppLog.debug("devuser", "rtspUrl " + res.rtspUrl);
                listener.onMediaUrl(res.code, res, requestTime);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl",
                        "", res.code, "");
            } else {
                // errorCode -1 marks a non-zero server code, while the real code stays in res.code
                // and in the report. For example, code 7 gives onMediaUrl(-1, res, requestTime)
                // and reports 7.
                listener.onMediaUrl(-1, res, requestTime);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl",
                        "", res.code, "结果为空");
            }
        } else {
            listener.onMediaUrlFailed(requestTime);
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl",
                    "", status, "接口错误");
        }
    }
}
