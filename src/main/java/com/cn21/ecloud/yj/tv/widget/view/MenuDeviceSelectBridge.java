/*
 * Forwards a device picked in the MenuView to the MenuDrawer's listener, then calls hide(true) on
 * the drawer. Without a listener, the selection is dropped and the drawer stays open.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;

class MenuDeviceSelectBridge implements MenuView.OnMenuListener {
    final MenuDrawer owner;

    MenuDeviceSelectBridge(MenuDrawer menuDrawer) {
        this.owner = menuDrawer;
    }

    @Override // com.cn21.ecloud.yj.tv.widget.view.MenuView.OnMenuListener
    public void onDeviceSelected(DeviceInfo deviceToLoadPage) {
        if (this.owner.listener != null) {
            this.owner.listener.onDeviceSelected(deviceToLoadPage);
            this.owner.hide(true);
        }
    }
}
