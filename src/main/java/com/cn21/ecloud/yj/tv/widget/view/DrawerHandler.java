/*
 * Runs MenuDrawer's deferred UI steps on the handler's thread: message 1001 detaches the drawer
 * view from its parent and then notifies the listener, and message 2001 asks the menu to restore
 * its focus.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler{

    /**
     * The drawer whose package-private fields both messages act on.
     */
    final MenuDrawer owner;

    static final int WHAT_REMOVE_VIEWS = 1001;
    static final int WHAT_FOCUSE_LIST = 2001;

    DrawerHandler(MenuDrawer menuDrawer){
        this.owner = menuDrawer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_REMOVE_VIEWS:
                owner.parent.removeView(owner.mView);
                if (owner.listener != null) {
                    owner.listener.onDrawerHidden();
                }
                break;
            case WHAT_FOCUSE_LIST:
                owner.menuView.restoreFocus();
                break;
            default:
                break;
        }
    }
}
