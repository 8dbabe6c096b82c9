/*
 * Same flow as MenuDeviceCallback but for hierarchy entries: results are pushed as a MenuView
 * level named parentName, and empty or failed loads show a status instead.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import com.cn21.ecloud.yj.net.cloudvideo.HierarchyLoader;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;

import java.util.ArrayList;
import java.util.List;

class MenuHierarchyCallback implements HierarchyLoader.HierarchyListener {
    final String parentName;
    final MenuView menuView;

    MenuHierarchyCallback(MenuView menuView, String parentName) {
        this.menuView = menuView;
        this.parentName = parentName;
    }

    @Override
    public void onHierarchy(List<HierarchyInfo> list) {
        List<BaseItem> baseItems = new ArrayList<>();
        baseItems.addAll(list);
        if (baseItems.size() > 0) {
            // Tags just the first entry with parentName, after the entries are gathered into a
            // BaseItem list for pushLevel.
            baseItems.get(0).parentName = parentName;
        }
        menuView.pushLevel(parentName, baseItems);
    }

    @Override
    public void onEmptyList(int errorCode) {
        menuView.showNoMoreData();
    }

    @Override
    public void onFailed() {
        menuView.showLoadFailed();
    }
}
