/*
 * Routes clicks on the menu's hierarchy list. A DeviceInfo item goes to the MenuView's listener as
 * a selection, and is dropped when there is none. Any other item is cast to HierarchyInfo and
 * opened as a deeper level through showHierarchy.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.tv.adapter.HierarchyAdapter;

class MenuItemClickHandler implements HierarchyAdapter.OnItemClickListener {
    final MenuView menuView;

    MenuItemClickHandler(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override // com.cn21.ecloud.yj.tv.adapter.HierarchyAdapter.OnItemClickListener
    public void onItemClick(BaseItem item, int position) {
        if (item instanceof DeviceInfo) {
            if (this.menuView.onMenuListener != null) {
                this.menuView.onMenuListener.onDeviceSelected((DeviceInfo) item);
            }
        } else {
            this.menuView.showHierarchy((HierarchyInfo) item);
        }
    }
}
