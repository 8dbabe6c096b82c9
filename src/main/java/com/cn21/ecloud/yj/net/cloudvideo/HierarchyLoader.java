/*
 * Loads the region hierarchy for a province group. It is served from the shared
 * Constant2.menuCache when present; otherwise it is requested through HierarchyApi, and
 * HierarchyCallback fills the cache. The cache check comes before the dialog and the network
 * check, so a cached group is delivered synchronously with no dialog, toast or tracking. Only
 * successful, non-empty replies are cached, so empty or failed groups are requested again on the
 * next call.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.content.Context;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.api.HierarchyApi;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.net.model.bean.MenuCache;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.support.AppLog;

import java.util.List;

public class HierarchyLoader {

    private ProgressDialog loadingDialog;
    private Context mContext;
    private HierarchyApi hierarchyApi;

    /**
     * onHierarchy is called for cached or freshly loaded regions, onEmptyList with the chosen
     * result code, and onFailed for no network or a transport error.
     */
    public interface HierarchyListener {
        void onHierarchy(List<HierarchyInfo> data);
        void onEmptyList(int resultCode);
        void onFailed();
    }

    public HierarchyLoader(Context context) {
        this.mContext = context;
        hierarchyApi = new HierarchyApi(context);
    }

    /**
     * provinceGroupId is both the cache key and the request parameter, and it goes to
     * HierarchyCallback so the reply is cached under the same key.
     */
    public void loadHierarchy(final int provinceGroupId,
                              final String province,
                              final HierarchyListener listener,
                              boolean showLoading) {
        MenuCache menuCache = Constant2.menuCache.get(provinceGroupId);
        // Both the entry and its list must be non-null; an entry whose get() returns null counts
        // as a miss and leads to a fresh request.
        if (menuCache != null && menuCache.get() != null) {
            AppLog.info(">>>>>>", "getLevelReginWithGroup,cache," + provinceGroupId + ", " + menuCache.get().size());
            listener.onHierarchy(menuCache.get());
            return;
        }

        if (showLoading) {
            showLoading();
        }

        // The dialog may already be up, so the no-network path closes it before failing.
        if (!DeviceUtil.isNetworkAvailable(mContext)) {
            dismissLoading();
            listener.onFailed();
            Toast.makeText(mContext, R.string.yj_common_net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        ActionTracker.createInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup", "");
        String userToken = DeviceUtil.getCacheToken();
        hierarchyApi.getLevelRegion(userToken, provinceGroupId, new HierarchyCallback(this, listener, provinceGroupId));

    }

    /**
     * Reuses loadingDialog while it is showing, so at most one dialog is open.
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
     * Package-private so HierarchyCallback can close the dialog; does nothing when none is
     * showing.
     */
    void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
