/*
 * Handles the region hierarchy reply for one province group. A non-empty region list is stored in
 * Constant2.menuCache under groupId and then passed to the HierarchyListener. HierarchyLoader
 * reads that cache before sending a request, so a success here lets later loads for the same group
 * skip the network. The owner's dialog is dismissed on every reply and on error, and every outcome
 * is reported to ActionTracker.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.net.model.bean.MenuCache;
import com.cn21.ecloud.yj.net.model.result.HierarchyResult;
import com.cn21.ecloud.yj.util.ActionTracker;

class HierarchyCallback implements ResponseCallback {

    final HierarchyLoader owner;
    final HierarchyLoader.HierarchyListener listener;
    /**
     * groupId is the cache key and must equal the provinceGroupId that HierarchyLoader looks up.
     */
    final int groupId;

    HierarchyCallback(HierarchyLoader owner, HierarchyLoader.HierarchyListener listener,
                      int groupId) {
        this.owner = owner;
        this.listener = listener;
        this.groupId = groupId;
    }

    @Override
    public void onResponse(int status, Object data) {
        handleHierarchy(status, (HierarchyResult) data);
    }

    @Override
    public void onError(Exception e) {
        owner.dismissLoading();
        listener.onFailed();
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup",
                "", -1, e.getMessage());
    }

    public void handleHierarchy(int status, HierarchyResult hierarchyResultRes) {
        owner.dismissLoading();
        if (status == 0 && hierarchyResultRes != null) {
            if (hierarchyResultRes.code == 0 && hierarchyResultRes.reginWithGroupList != null
                    && hierarchyResultRes.reginWithGroupList.size() > 0) {
                // The list is cached before the listener runs, so a load for the same group
                // started from inside onHierarchy is already served from the cache.
                Constant2.menuCache.put(groupId, new MenuCache(hierarchyResultRes.reginWithGroupList));
                listener.onHierarchy(hierarchyResultRes.reginWithGroupList);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup",
                        "", 0, "");
            } else {
                // This branch also handles code 0 with an empty list. A result of -1 falls back to
                // code: result -1 with code 5 gives onEmptyList(5) and a report of 5. A result of
                // 3 gives onEmptyList(3) whatever the code is.
                int resultCode = hierarchyResultRes.result;
                if (hierarchyResultRes.result == -1) {// fall back to code when result is -1
                    resultCode = hierarchyResultRes.code;
                    listener.onEmptyList(hierarchyResultRes.code);
                } else {
                    listener.onEmptyList(hierarchyResultRes.result);
                }
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup",
                        "", resultCode, "结果为空");
            }
        } else {
            // Reached on a non-zero transport status or a null body; nothing is cached.
            listener.onFailed();
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getLevelReginWithGroup",
                    "", status, "接口错误");
        }
    }
}
