/*
 * Handles the download URL reply for CloudVideoLoader much like FileUrlCallback, but uses
 * res.fileDownloadUrl as it is, with no decryption and no ActionTracker reports. Code 0 with a
 * non-empty URL starts a host MediaUrlTask under the same requestTag and does not dismiss the
 * dialog. Otherwise the dialog is dismissed, and host.callback.onCode receives 400001 for an
 * exception or 400003 for any other failure.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import com.cn21.ecloud.yj.bean.HXCloudVideoRes;
import com.cn21.ecloud.yj.net.ResponseCallback;

class HxDownloadCallback implements ResponseCallback {

    final CloudVideoLoader host;
    final String requestTag;

    HxDownloadCallback(CloudVideoLoader host, String requestTag) {
        this.host = host;
        this.requestTag = requestTag;
    }

    @Override
    public void onResponse(int status, Object data) {
        handleResult(status, (HXCloudVideoRes) data);
    }

    @Override
    public void onError(Exception e) {
        host.dismissLoading();
        host.callback.onCode(requestTag, 400001, e.getMessage());
    }

    public void handleResult(int status, HXCloudVideoRes res) {
        // Status and null are checked first, so res.code is only read from a present body.
        if (status != 0 || res == null) {
            host.callback.onCode(requestTag, 400003, "接口失败或成功无数据");
            host.dismissLoading();
            return;
        }
        if (res.code == 0) {
            // Code 0 with a null or empty URL is still a failure and is sent as 400003.
            if (res.fileDownloadUrl != null && !res.fileDownloadUrl.isEmpty()) {
                host.new MediaUrlTask(res.fileDownloadUrl, requestTag).execute();
            } else {
                host.callback.onCode(requestTag, 400003, "接口成功，数据列表为空");
                host.dismissLoading();
            }
        } else {
            host.callback.onCode(requestTag, 400003, "接口失败或成功无数据");
            host.dismissLoading();
        }
    }
}
