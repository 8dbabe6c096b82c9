/*
 * Inflates a drawer layout holding a MenuView and slides it into and out of a parent ViewGroup,
 * forwarding device and hierarchy calls to that MenuView. show attaches the view, animates it in
 * and posts a focus message; hide animates it out and posts a delayed removal, which DrawerHandler
 * carries out before calling onDrawerHidden. The showing flag and the two timestamps are shared by
 * show and hide, so calls that come within about a second of the last show or hide are refused.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;

import java.util.List;

public class MenuDrawer {
    private Context mContext;
    MenuView menuView;
    /**
     * These fields are package-private so that DrawerHandler can detach mView from parent, call
     * listener and reach menuView.
     */
    ViewGroup parent;
    View mView;
    MenuDrawerListener listener;
    /**
     * True from a successful show until the next successful hide, and changed at the start of each
     * animation, not at its end.
     */
    boolean showing;
    private long lastHideTime;
    private long lastShowTime;
    /**
     * Built with the default Handler constructor, so messages run on the looper of the thread that
     * creates the drawer.
     */
    private Handler mHandler = new DrawerHandler(this);

    public interface MenuDrawerListener{
        public void onDeviceSelected(DeviceInfo deviceInfo);
        public void onDrawerHidden();
    }

    public MenuDrawer(Activity activity, ViewGroup parent) {
        this.parent = parent;
        this.mContext = activity;
        // Inflated with the parent only for layout params and left unattached; show attaches it.
        mView = activity.getLayoutInflater().inflate(R.layout.yj_view_drawer_menu, parent, false);
        bindMenuView(mView);
        setListeners();
    }


    private void bindMenuView(View view) {
        menuView = (MenuView) view.findViewById(R.id.drawer_menu);
    }

    private void setListeners() {
        menuView.setOnMenuListener(new MenuDeviceSelectBridge(this));
    }

    public void setCount(int count) {
        menuView.setDeviceCount(count);
    }

    public BaseItem getFocusInfo() {
        return menuView.getFocusInfo();
    }

    public void setMenuItems(List<String> menuItems) {
        if (menuView != null) {
            menuView.setDevices(menuItems);
        }
    }

    public void setDrawerListener(MenuDrawerListener listener) {
        this.listener = listener;
    }


    public boolean show(Context context) {
        boolean ret = false;
        long thisTime = System.currentTimeMillis();
        // Both timestamps start at 0, so the first call passes these 1100 ms gaps; a show 500 ms
        // after a hide returns false and changes nothing.
        boolean hideLongTimeAgo = thisTime - lastHideTime > 1100;
        Log.i(">>>>>>", "onAddView," + (thisTime - lastShowTime));
        if (!showing && hideLongTimeAgo && thisTime - lastShowTime > 1100) {
            lastShowTime = System.currentTimeMillis();
            showing = true;
            parent.addView(mView);
            // Slides the menu from one full width to the left of its place back to its place over
            // 1000 ms.
            Animation inAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            inAnim.setDuration(1000);
            menuView.startAnimation(inAnim);
            menuView.setVisibility(View.VISIBLE);

            // Focus is restored through the handler after this call returns, not directly.
            mHandler.sendEmptyMessage(DrawerHandler.WHAT_FOCUSE_LIST);
            ret = true;
        }
        return ret;
    }


    public boolean hide(boolean now) {
        boolean ret = false;
        long thisTime = System.currentTimeMillis();
        // With now set, the timing gates are skipped; otherwise more than 1200 ms must have passed
        // since the last show and 1160 ms since the last hide, so hide(false) 800 ms after a show
        // returns false.
        boolean readyToHide = now || (thisTime - lastShowTime > 1200 && thisTime - lastHideTime > 1160);
        if (showing && parent != null && readyToHide) {
            Animation outAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.3f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            lastHideTime = System.currentTimeMillis();
            showing = false;
            outAnim.setDuration(1000);
            menuView.startAnimation(outAnim);

            // Removal waits out the 1000 ms animation, so the view stays attached for that time
            // while showing is already false.
            mHandler.sendEmptyMessageDelayed(DrawerHandler.WHAT_REMOVE_VIEWS,1000);
            ret = true;
        }
        return ret;
    }

    public boolean isShowing() {
        return showing;
    }

    public int addDevice(DeviceInfo deviceInfo, String rootName) {
        return menuView.addDevice(deviceInfo, true, rootName);
    }

    public boolean setHierarchy(HierarchyInfo hierarchyInfo) {
        menuView.showHierarchy(hierarchyInfo);
        return true;
    }

    public boolean isFocusInMenu() {
        if(menuView!=null){
            return menuView.goBack();
        }
        return false;
    }

    public boolean selectDevice(String userId) {
        if(menuView!=null){
            return menuView.removeDevice(userId);
        }
        return false;
    }
}
