/*
 * Interprets the IPTV function reply for an IptvFunctionListener. The owner's dialog is dismissed
 * before any listener call. A complete result reaches onSuccess, a zero-status reply that is
 * rejected or incomplete reaches onEmpty, and a transport failure or null body reaches onFailed.
 * Each outcome is reported to ActionTracker under the IPTV function path.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.util.ActionTracker;

class IptvFunctionCallback implements ResponseCallback {

    final IptvFunctionLoader owner;
    final IptvFunctionLoader.IptvFunctionListener listener;

    IptvFunctionCallback(IptvFunctionLoader owner, IptvFunctionLoader.IptvFunctionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(int status, Object data) {
        handleIptvFunction(status, (IPTVFunction) data);
    }

    @Override
    public void onError(Exception e) {
        owner.dismissLoading();
        listener.onFailed();
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getIptvFunction",
                "", -1, e.getMessage());
    }

    public void handleIptvFunction(int status, IPTVFunction res) {
        owner.dismissLoading();
        if (status == 0 && res != null) {
            // Success needs code 0 with both functionIds and address non-null. For example, code 0
            // with a null address gives onEmpty and is reported with code 0.
            if (res.code == 0 && res.functionIds != null && res.address != null) {
                listener.onSuccess(res);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getIptvFunction",
                        "", 0, "");
            } else {
                listener.onEmpty();
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getIptvFunction",
                        "", res.code, "结果为空");
            }
        } else {
            // Reached on a non-zero transport status or a null body; the transport status is
            // reported.
            listener.onFailed();
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getIptvFunction",
                    "", status, "接口错误");
        }
    }
}
