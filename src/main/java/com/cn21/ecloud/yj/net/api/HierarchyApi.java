package com.cn21.ecloud.yj.net.api;

import android.content.Context;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.net.model.result.HierarchyResult;

/**
 * The region hierarchy: the regions and groups under one group (-1 for the top level).
 */
public class HierarchyApi {

    public HierarchyApi(Context context) {
    }

    public void getLevelRegion(String token, int groupId, ResponseCallback<HierarchyResult> callback) {
        new ApiRequest().put("accessToken", token).put("groupId", groupId)
                .post("professionPlatform/iptv/getLevelReginWithGroup", HierarchyResult.class, callback);
    }
}
