/*
 * Requests the device ability switches for an account and routes the reply to
 * DeviceAbilityCallback, which drives the caller's AbilityListener. Connectivity is checked first;
 * without a network the call fails at once with a toast. Otherwise a tracking action is opened and
 * the request is sent with the cached token. The callback calls dismissLoading on error.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.content.Context;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.api.DeviceAbilityApi;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.net.model.bean.FeatureSet;

import java.util.List;

public class DeviceAbilityLoader {

    /**
     * onSuccess receives the parsed FeatureSet; onLoadFailed covers no network, transport errors,
     * non-zero codes and parse failures.
     */
    public interface AbilityListener {
        void onSuccess(FeatureSet featureSet);

        void onLoadFailed();
    }

    private ProgressDialog loadingDialog;
    private Context mContext;
    private DeviceAbilityApi abilityApi;

    public DeviceAbilityLoader(Context context) {
        this.mContext = context;
        abilityApi = new DeviceAbilityApi();
    }

    public void loadDeviceAbility(final String accountId, List<String> funcTypes, final AbilityListener listener) {//加载设备能力
        // The cached token is read before the network check and is passed to the API unchanged.
        String userToken = DeviceUtil.getCacheToken();
        if (!DeviceUtil.isNetworkAvailable(mContext)) {
            dismissLoading();
            listener.onLoadFailed();
            Toast.makeText(mContext, R.string.yj_common_net_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Pairs with the reportInterfaceAction calls that DeviceAbilityCallback makes under the
        // same path.
        ActionTracker.createInterfaceAction("/app/v2/common/getDeviceAbilitySwitch", "");
        abilityApi.getDeviceAbilitySwitch(0, accountId, userToken, funcTypes, new DeviceAbilityCallback(this, listener));
    }

    /**
     * Package-private so DeviceAbilityCallback can call it; does nothing when loadingDialog is
     * null or not showing.
     */
    void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
