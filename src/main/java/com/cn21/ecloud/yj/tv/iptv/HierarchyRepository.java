/*
 * Supplies the region hierarchy for a menu id. It answers from Constant2.menuCache when an entry
 * with a non-null list exists, and otherwise fetches the list through HierarchyApi with a
 * HierarchyCallback. The LiveData is set synchronously for a cache hit or a missing network, and
 * later by the callback for a fetch.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.api.DeviceApi;
import com.cn21.ecloud.yj.net.api.HierarchyApi;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.net.model.bean.MenuCache;

import java.util.ArrayList;
import java.util.List;

public class HierarchyRepository {
    private HierarchyApi hierarchyApi;
    private DeviceApi menuApi;

    public HierarchyRepository() {
        hierarchyApi = new HierarchyApi(ApplicationEx.instance.getActivityManager().getContext());
        menuApi = new DeviceApi(ApplicationEx.instance.getActivityManager().getContext());
    }

    public LiveData<List<HierarchyInfo>> getHierarchyInfo(int iptvMenuId, String deviceId) {
        MutableLiveData<List<HierarchyInfo>> liveData = new MutableLiveData<>();
        MenuCache menuCache = Constant2.menuCache.get(iptvMenuId);
        // An entry whose get() returns null counts as a miss, so the list is fetched again.
        if (menuCache == null || menuCache.get() == null) {
            if (!DeviceUtil.isNetworkAvailable(ApplicationEx.instance)) {
                liveData.setValue(null);
                return liveData;
            }
            ActionTracker.createInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup", "");
            String cloudToken = DeviceUtil.getCacheToken();
            // errorData starts with the name "error"; HierarchyCallback appends it to
            // errorMenuList and posts that list when the request fails or the reply is empty.
            HierarchyInfo errorData = new HierarchyInfo();
            errorData.name = "error";
            List<HierarchyInfo> errorMenuList = new ArrayList<>();
            hierarchyApi.getLevelRegion(cloudToken, iptvMenuId, new HierarchyCallback(this, errorMenuList, errorData, liveData, iptvMenuId));
        } else {
            AppLog.info(">>>>>>", "getLevelReginWithGroup,cache," + iptvMenuId + ", " + menuCache.get().size());
            liveData.setValue(menuCache.get());
        }

        return liveData;
    }
}
