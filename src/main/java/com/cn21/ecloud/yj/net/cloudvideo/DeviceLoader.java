/*
 * Loads the device list and device media URLs and hands the replies to DeviceListCallback and
 * MediaUrlCallback, both of which call back dismissLoading. Each load can show the progress
 * dialog, then checks the network, and only after that opens an ActionTracker action and sends the
 * request with the cached token. Both requests share one loadingDialog, so whichever reply arrives
 * first closes it.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.content.Context;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.api.DeviceApi;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;

import java.util.List;

public class DeviceLoader {

    private ProgressDialog loadingDialog;
    private Context mContext;
    private DeviceApi deviceApi;

    /**
     * onDeviceList is called for a non-empty list, onEmptyList with the server code for an empty
     * or rejected list, and onFailed for no network or a transport error.
     */
    public interface DeviceListListener {
        void onDeviceList(List<DeviceInfo> data);

        void onEmptyList(int resultCode);

        void onFailed();
    }

    /**
     * requestTime returns the caller's currentId unchanged, which lets the caller tell which
     * request a reply belongs to.
     */
    public interface MediaUrlListener {
        void onMediaUrl(int errorCode, MediaUrlResult result, long requestTime);

        void onMediaUrlFailed(long requestTime);
    }

    public DeviceLoader(Context context) {
        this.mContext = context;
        deviceApi = new DeviceApi(context);
    }

    /**
     * type is passed straight to getDeviceList together with the cached token.
     */
    public void loadDevices(int type, String groupName, final DeviceListListener listener, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }

        // The dialog may already be up at this point, so the no-network path dismisses it before
        // failing.
        if (!DeviceUtil.isNetworkAvailable(mContext)) {
            dismissLoading();
            listener.onFailed();
            Toast.makeText(mContext, R.string.yj_common_net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        ActionTracker.createInterfaceAction("/professionPlatform/iptv/getDeviceList", "");
        String userToken = DeviceUtil.getCacheToken();
        deviceApi.getDeviceList(userToken, type, new DeviceListCallback(this, listener));
    }


    /**
     * currentId goes to MediaUrlCallback as requestTime and comes back in every listener call,
     * including the immediate no-network failure below.
     */
    public void loadMediaUrl(
            final String deviceCode,
            final String streamType,
            final MediaUrlListener listener,
            boolean showLoading,
            final long currentId) {

        if (showLoading) {
            showLoading();
        }

        if (!DeviceUtil.isNetworkAvailable(mContext)) {
            dismissLoading();
            listener.onMediaUrlFailed(currentId);
            Toast.makeText(mContext, R.string.yj_common_net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        ActionTracker.createInterfaceAction("/professionPlatform/iptv/getDeviceMediaUrl", "");
        String userToken = DeviceUtil.getCacheToken();
        deviceApi.getDeviceMediaUrl(userToken, deviceCode, streamType, new MediaUrlCallback(this, listener, currentId));
    }

    /**
     * A dialog that is already showing is reused, so only one dialog is ever open for
     * dismissLoading to close.
     */
    private void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new ProgressDialog(mContext);
        loadingDialog.setMessage(mContext.getString(R.string.yj_common_loading));
        loadingDialog.show();
    }

    /**
     * Package-private so both callbacks in this package can close the dialog; does nothing when no
     * dialog is showing.
     */
    void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
