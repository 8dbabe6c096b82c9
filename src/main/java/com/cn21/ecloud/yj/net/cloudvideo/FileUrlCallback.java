/*
 * Resolves a stored file's playback URL for CloudVideoLoader. The reply is validated, its URL is
 * decrypted with UrlCrypto, and the result is passed to a MediaUrlTask bound to the host.
 * Transport exceptions reach host.callback.onCode as 400001. A bad status, empty body, non-zero
 * code or empty URL reaches it as 400003. Each of these outcomes is also reported to
 * ActionTracker.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.util.Log;

import com.cn21.ecloud.yj.bean.CloudVideoRes;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.crypto.UrlCrypto;

/**
 * Handles the getFileUrlById reply. On a usable URL it hands off to the host's MediaUrlTask and
 * leaves the loading dialog up. Every other path dismisses the dialog and calls onCode with
 * requestTag.
 */
class FileUrlCallback implements ResponseCallback {

    final CloudVideoLoader host;
    final String requestTag;

    FileUrlCallback(CloudVideoLoader host, String requestTag) {
        this.host = host;
        this.requestTag = requestTag;
    }

    @Override
    public void onResponse(int status, Object data) {
        // The payload is cast to CloudVideoRes; another type throws here, before any onCode call.
        handleResult(status, (CloudVideoRes) data);
    }

    @Override
    public void onError(Exception e) {
        host.dismissLoading();
        host.callback.onCode(requestTag, 400001, e.getMessage());
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById",
                "", -1, e.getMessage());
    }

    public void handleResult(int status, CloudVideoRes res) {
        // The status and null checks come before res.code is read, so a null body is never
        // dereferenced.
        if (status != 0 || res == null) {
            host.callback.onCode(requestTag, 400003, "接口失败或成功无数据");
            host.dismissLoading();
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById",
                    "", status, "接口失败或成功无数据");
            return;
        }

        if (res.code == 0) {
            // Code 0 alone is not enough; a null or empty url counts as an empty result, is sent
            // as 400003 and is reported with status 0.
            if (res.url != null && !res.url.isEmpty()) {
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById",
                        "", 0, "");
                String destUrl = res.url;
                Log.d("Logic"," " + destUrl);
                // res.url is overwritten with the decrypted value, and that value is what
                // MediaUrlTask receives. The success report above has already been sent by this
                // point.
                res.url = UrlCrypto.decrypt(destUrl, "REPLACE_WITH_KEY");
                Log.d("Logic"," " + res.url);
                // host.new creates the inner task on this host, and requestTag is passed on so the
                // final result keeps the caller's tag.
                host.new MediaUrlTask(res.url, requestTag).execute();
            } else {
                host.callback.onCode(requestTag, 400003, "接口成功，数据列表为空");
                host.dismissLoading();
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById",
                        "", 0, "接口成功，数据列表为空");
            }
        } else {
            host.callback.onCode(requestTag, 400003, "接口失败或成功无数据");
            host.dismissLoading();
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getFileUrlById",
                    "", res.code, "接口失败或成功无数据");
        }
    }

}
