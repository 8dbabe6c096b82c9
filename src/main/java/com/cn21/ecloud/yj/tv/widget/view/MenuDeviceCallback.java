/*
 * Feeds a device list load into MenuView: a returned list becomes a new menu level under
 * parentName, while empty results and failures show the matching status.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

class MenuDeviceCallback implements DeviceLoader.DeviceListListener {
    final String parentName;
    final MenuView menuView;

    MenuDeviceCallback(MenuView menuView, String parentName) {
        this.menuView = menuView;
        this.parentName = parentName;
    }

    @Override
    public void onDeviceList(List<DeviceInfo> list) {
        List<BaseItem> items = new ArrayList<BaseItem>();
        items.addAll(list);
        if (items.size() > 0) {
            // Only the first item carries parentName and the rest keep theirs; an empty list still
            // pushes an empty level.
            items.get(0).parentName = parentName;
        }
        menuView.pushLevel(parentName, items);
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
