/*
 * Requests the IPTV function configuration for a device and hands the reply to
 * IptvFunctionCallback, which dismisses the dialog and calls the IptvFunctionListener. Unlike the
 * other loaders here, this one takes the token from the caller instead of the cache. Its
 * showLoading also replaces any open dialog rather than reusing it. Without a network the call
 * fails at once with a toast.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.content.Context;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.IPTVFunction;
import com.cn21.ecloud.yj.net.api.IptvFunctionApi;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;

public class IptvFunctionLoader {

    private ProgressDialog loadingDialog;
    private Context mContext;
    private IptvFunctionApi iptvApi;

    /**
     * onSuccess receives the full IPTVFunction; onEmpty covers a zero status with a rejected or
     * incomplete body; onFailed covers no network and transport errors.
     */
    public interface IptvFunctionListener {
        void onSuccess(IPTVFunction iptvFunction);

        void onEmpty();

        void onFailed();
    }

    public IptvFunctionLoader(Context context) {
        this.mContext = context;
        iptvApi = new IptvFunctionApi();
    }
    /**
     * deviceId, token and app are passed to getIptvFunction unchanged; no cached token is read.
     */
    public void loadIptvFunction(String deviceId, String token,String app,
                                 final IptvFunctionListener listener, boolean showLoading) {

        if (showLoading) {
            showLoading();
        }

        // The dialog may already be showing here, so the failure path closes it first.
        if (!DeviceUtil.isNetworkAvailable(mContext)) {
            dismissLoading();
            listener.onFailed();
            Toast.makeText(mContext, R.string.yj_common_net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        ActionTracker.createInterfaceAction("/professionPlatform/iptv/getIptvFunction", "");
        iptvApi.getIptvFunction(deviceId, token, app, new IptvFunctionCallback(this, listener));
    }

    /**
     * Each call closes any dialog still shown before replacing loadingDialog.
     */
    private void showLoading() {
        dismissLoading();
        loadingDialog = new ProgressDialog(mContext);
        loadingDialog.setMessage(mContext.getString(R.string.yj_common_loading));
        loadingDialog.show();
    }

    /**
     * Package-private so IptvFunctionCallback can close the dialog; does nothing when none is
     * showing.
     */
    void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
