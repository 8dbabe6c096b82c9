/*
 * Resolves a region hierarchy request into the list posted on the LiveData from
 * HierarchyRepository.getHierarchyInfo. A code 0 reply with a non-empty reginWithGroupList is
 * posted and stored in Constant2.menuCache under iptvMenuId, which lets later calls for that menu
 * skip the request. Every other outcome appends errorData to errorMenuList as a marker entry and
 * posts that list. The marker keeps the name "error" set by the repository for failed requests,
 * and is renamed "empty" here for replies without data. Each outcome is reported to ActionTracker.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.MutableLiveData;

import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.net.model.bean.MenuCache;
import com.cn21.ecloud.yj.net.model.result.HierarchyResult;

import java.util.List;

class HierarchyCallback implements ResponseCallback {
    final HierarchyRepository outer;
    final List errorMenuList;
    final HierarchyInfo errorData;
    final MutableLiveData liveData;
    final int iptvMenuId;

    HierarchyCallback(HierarchyRepository outer, List errorMenuList, HierarchyInfo errorData, MutableLiveData liveData, int iptvMenuId) {
        this.outer = outer;
        this.errorMenuList = errorMenuList;
        this.errorData = errorData;
        this.liveData = liveData;
        this.iptvMenuId = iptvMenuId;
    }

    @Override
    public void onResponse(int errorCode, Object value) {
        handleResult(errorCode, (HierarchyResult)value);
    }

    @Override
    public void onError(Exception e) {
        errorMenuList.add(errorData);
        liveData.setValue(errorMenuList);
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup", "", -1, e.getMessage());
    }

    public void handleResult(int errorCode, HierarchyResult result) {
        if (errorCode != 0 || result == null) {
            errorMenuList.add(errorData);
            liveData.setValue(errorMenuList);
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup", "", errorCode, "接口错误");
        } else {
            if (result.code == 0 && result.reginWithGroupList != null && result.reginWithGroupList.size() > 0) {
                Constant2.menuCache.put(iptvMenuId, new MenuCache(result.reginWithGroupList));
                liveData.setValue(result.reginWithGroupList);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup", "", 0, "");
            } else {
                // The stored and reported code is result.code when result.result is -1, and
                // result.result otherwise. For example, result -1 with code 5 gives 5, while
                // result 7 gives 7.
                int code1 = result.result;
                if (result.result == -1) {
                    code1 = result.code;
                    errorData.name = "empty";
                    errorData.code = result.code;
                    errorMenuList.add(errorData);
                    liveData.setValue(errorMenuList);
                } else {
                    errorData.name = "empty";
                    errorData.code = result.result;
                    errorMenuList.add(errorData);
                    liveData.setValue(errorMenuList);
                }

                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup", "", code1, "结果为空");
            }
        }
    }
}
