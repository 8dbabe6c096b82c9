/*
 * Plays one live camera feed full screen and lets the user pick or replace its device from a
 * slide-out MenuDrawer. onCreate runs its steps in a fixed order: loadDevices fills gridDataList
 * and deviceList, initViews builds primaryView from the first slot, and initData fills the drawer
 * from gridDataList. The drawer opens when there is no device to show. dispatchKeyEvent sends
 * D-pad keys either to the item focused in the drawer or to the focused live view. Picking a
 * device goes through onDeviceSelected, which reads the pendingView and pendingAction pair, then
 * addDevice or updateDevice saves the slot list through DeviceStore and clears that pair.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.model.GridData;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;
import com.cn21.ecloud.yj.tv.widget.view.MenuDrawer;
import com.cn21.ecloud.yj.tv.widget.view.SingleLiveView;
import com.cn21.ecloud.yj.util.device.DeviceStore;

import java.util.ArrayList;
import java.util.List;

public class SingleMonitorActivity extends BaseActivity {

    /**
     * 单路直播
     * @param context
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, SingleMonitorActivity.class);
        Log.d("SingleLiveVideoActivity","进入单路直播");
        context.startActivity(intent);
    }
    /**
     * The one live tile, bound to slot order 1, which maps to gridDataList index 0.
     */
    SingleLiveView primaryView;
    private FrameLayout fragmentLayout;

    private ViewGroup rootPane;
    /**
     * Saved slot list, one entry per slot, null for an empty slot; its size is kept at least
     * monitorCount so slot indexes stay stable when entries are cleared.
     */
    private List<GridData> gridDataList;
    MenuDrawer monitorPanel;
    /**
     * The view and action (10 add, 11 update) waiting for a device pick from the drawer; both are
     * cleared after addDevice or updateDevice.
     */
    SingleLiveView pendingView = null;
    int pendingAction;

    private DeviceLoader netManager;
    private List<DeviceInfo> deviceList;
    ProgressDialog monitorWidget;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_single_monitor);
        android.util.Log.d(">>>>>>", "onCreateView------------");
        // Must run before initViews and initData, because both read deviceList and gridDataList,
        // which loadDevices sets.
        deviceList = this.loadDevices();
        initViews();
        initData();
    }

    private void initViews(){

        rootPane = (ViewGroup) findViewById(R.id.single_root_pane);
        monitorPanel = new MenuDrawer(this, rootPane);

        fragmentLayout = (FrameLayout) super.findViewById(R.id.single_fragment1);

        int count = 0;
        for (DeviceInfo device: deviceList) {
            if(device != null) count++;
        }
        int order = 1;
        // deviceList holds at least monitorCount entries after padding in loadDevices, so index 0
        // exists, but it may be null when no device is saved.
        primaryView = new SingleLiveView(deviceList.get(0), this, fragmentLayout, true);
        SingleMonitorListener listener = new SingleMonitorListener(this);
        primaryView.setLiveListener(listener);
        primaryView.setOrder(order);
        setFocusListener(fragmentLayout, order);
    }

    private void initData(){
        this.netManager = new DeviceLoader(this);
        // Collects the device code of each non-null slot so the drawer can mark the devices
        // already on screen.
        List<String> deviceNames = new ArrayList<String>();
        for (GridData data : this.gridDataList) {
            if (data != null) {
                deviceNames.add(data.deviceCode);
            }
        }
//        最大路数
        monitorPanel.setCount(this.monitorCount);
        monitorPanel.setMenuItems(deviceNames);
        // The drawer opens only when there is no saved slot entry or the first entry has no device
        // code; if it cannot be shown, focus goes to the empty tile instead.
        if (deviceNames.size() > 0) {
            if (deviceNames.get(0) == null) {
                if (tryShowPanel()) {
                    // 10: add a device to the pending view
                    pendingAction = 10;
                    pendingView = primaryView;
                } else {
                    primaryView.requestParentFocus();
                }
            }
        } else if (tryShowPanel()) {
            pendingAction = 10;
            pendingView = primaryView;
        }else {
            primaryView.requestParentFocus();
        }
        monitorPanel.setDrawerListener(new SingleMonitorDeviceListener(this));
    }

    @Override
    public void onResume(){
        super.onResume();
        // Hides any drawer left open, then resumes the stream that onPause paused.
        closePanel(true);
        if(this.primaryView != null) this.primaryView.restartLive();
    }

    @Override
    public void onPause(){
        super.onPause();
        android.util.Log.i(">>>>>>", "onPause------------");
        if(this.primaryView != null) this.primaryView.pauseLive();
    }

    @Override
    public void onDestroy() {
        android.util.Log.i(">>>>>>>", "MonitorFragment.onDestory");
        if(this.primaryView != null) this.primaryView.destroyLive();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back goes through four handlers in turn, each only if the one before did not take it:
        // the tile's helper overlay, the drawer when focus is inside it, closing the drawer, and
        // finally the default finish.
        View focus = this.rootPane.findFocus();
        SingleLiveView liveView = this.findMonitorAt(focus);
        boolean handled = false;
        android.util.Log.i(">>>>>>>", "hadBack, " + liveView);
        if(liveView != null){
            handled = liveView.hideHelper();
        }
        android.util.Log.i(">>>>>>>", "hadBack, " + handled);
        if(!handled){
            if(this.monitorPanel.isShowing()){
                handled = this.monitorPanel.isFocusInMenu();
            }
        }
        android.util.Log.i(">>>>>>>", "hadBack, " + handled);
        if(!handled){
            handled = this.closePanel(true);
        }
        android.util.Log.i(">>>>>>>", "hadBack, " + handled);
        if(!handled){
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(primaryView != null){
                // Any key press restarts the tile's countdown, so the timer runs only while the
                // remote is idle.
                primaryView.resetCountDown();
            }
            SingleLiveView liveView = null;
            BaseItem info = this.getFocusItem();
            if(info == null){
                liveView = this.findFocusedView();
                if(liveView == null){
                    return super.dispatchKeyEvent(event);
                }
            }else{
                // A focused drawer item while the drawer is hidden means the key would act on an
                // invisible menu, so the key is swallowed.
                if(!this.monitorPanel.isShowing()){
                    return true;
                }
            }
            int keyCode = event.getKeyCode();
            if(info != null){
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                        // Closes the drawer but does not return, so the RIGHT key still reaches
                        // super and can move focus back to the tile.
                        this.closePanel(true);
                        break;
                    }
                    case KeyEvent.KEYCODE_DPAD_LEFT:{
                        this.monitorPanel.isFocusInMenu();
                        return true;
                    }
                    case KeyEvent.KEYCODE_DPAD_CENTER:{
                        if(info instanceof HierarchyInfo){
                            this.monitorPanel.setHierarchy((HierarchyInfo)info);
                        }else if(info instanceof DeviceInfo){
                            if(this.pendingView != null){
                                DeviceInfo device = (DeviceInfo)info;
                                // The drawer returns a result code: 1 means accepted and the
                                // device is applied to the pending view, while 2 (limit reached),
                                // 3 (already shown) and 4 (unsupported) each show a toast and
                                // leave the tile unchanged.
                                int action = this.monitorPanel.addDevice(device, this.pendingView.getDeviceCode());
                                android.util.Log.i(">>>>>", "dispatchKeyEvent, action=" + action);
                                if(1 == action){
                                    this.onDeviceSelected(device);
                                }else if(2 == action){
                                    Toast.makeText(this, "最多添加1个", Toast.LENGTH_SHORT).show();
                                }else if(3 == action){
                                    Toast.makeText(this,"设备已显示", Toast.LENGTH_SHORT).show();
                                }else if(4 == action){
                                    Toast.makeText(this, "不支持的设备", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        return true;
                    }
                }
            }else if(liveView != null){
                switch (keyCode){
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:{
                        // On a tile, CENTER or ENTER opens the add flow when the tile has no
                        // device, shows the helper when it is hidden, and otherwise falls through
                        // to super.
                        if(TextUtils.isEmpty(liveView.getDeviceCode())){
                            liveView.handleAddDevice();
                            return true;
                        }
                        if(!liveView.isHelperVisible()){
                            liveView.toggleHelper();
                            return true;
                        }
                        break;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void setFocusListener(FrameLayout liveViewLayout, final int order){
        liveViewLayout.setOnFocusChangeListener(new SingleMonitorFocusListener(this, liveViewLayout));
    }
    /**
     * The button labelled 确定 is wired through setCancelButton to SingleMonitorAddListener, which
     * gets the device code and view; the one labelled 取消 only dismisses. The dialog cannot be
     * cancelled, so back is left to SingleMonitorBackKeyListener.
     */
    final void showDeleteDialog(final String deviceCode, final SingleLiveView liveView){
        SingleButtonDialog dialog = SingleButtonDialog.create(SingleMonitorActivity.this,"确定删除此设备画面？", null);
        dialog.setConfirmButton("取消", new SingleMonitorDismissListener(this, dialog));
        dialog.setCancelButton("确定", new SingleMonitorAddListener(this, dialog,deviceCode,liveView));
        dialog.setOnKeyListener(new SingleMonitorBackKeyListener(this, dialog));
        dialog.setCancelable(false);
        dialog.setFocusCancelOnShow(true);
        dialog.show();
    }
    private int monitorCount = 1;

    /**
     * Sets the first matching slot to null rather than removing it, so list positions still match
     * tile orders. deviceCode must be non-null because equals is called on it. The change is
     * saved, then the tile is marked empty and the drawer is updated.
     */
    final void removeDevice(final String deviceCode, SingleLiveView liveView) {
        android.util.Log.i(">>>>>", "removeLiveView," + this.gridDataList);
        for(int i = 0; i < this.gridDataList.size(); i ++){
            GridData data = this.gridDataList.get(i);
            if(data != null){
                if(deviceCode.equals(data.deviceCode)){
                    this.gridDataList.set(i, null);
                    break;
                }
            }
        }
        DeviceStore.saveGridData(SingleMonitorActivity.this, gridDataList, monitorCount);
        liveView.onDeviceDeleted();
        liveView.setEmptyState(true);
        this.monitorPanel.selectDevice(deviceCode);
    }

    /**
     * Builds one DeviceInfo per saved slot, with null for an empty slot, then adjusts both lists
     * to monitorCount. A short list is padded with nulls. For a long list, every entry from index
     * 1 on is set to null but not removed. Example with monitorCount 1 and three saved entries:
     * [d0, null, null]. The saved data is written back only when padding was needed. Exceptions
     * are printed and the partly built list is returned.
     */
    private List<DeviceInfo> loadDevices(){
        List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
        List<GridData> datas = DeviceStore.loadGridData(monitorCount, this);
        android.util.Log.i(">>>>>>", "activity.getMultiDevice, " + datas.size());
        try {
            boolean isChanged = false;
            if (datas != null && datas.size() > 0) {
                for (GridData data : datas) {
                    if (data != null) {
                        DeviceInfo device = new DeviceInfo();
                        device.deviceCode = data.deviceCode;
                        device.deviceName = data.deviceName;
                        devices.add(device);
                    } else {
                        devices.add(null);
                    }
                }
            }
            while(devices.size() < monitorCount){
                devices.add(null);
            }
            if(devices.size() > monitorCount){
                for(int i = 1; i < devices.size(); i ++){
                    devices.set(i, null);
                }
            }

            while(datas.size() < monitorCount){
                datas.add(null);
                isChanged = true;
            }
            if(datas.size() > monitorCount){
                for(int i = 1; i < datas.size(); i ++){
                    datas.set(i, null);
                }
            }
            this.gridDataList = datas;
            android.util.Log.i(">>>>>", "getMultiDevice," + gridDataList);
            if(isChanged){
                //首次创建，保存默认数据结构
                DeviceStore.saveGridData(SingleMonitorActivity.this, datas, monitorCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devices;
    }

    /**
     * Maps the focused view to the tile by testing whether its top-left corner lies in
     * fragmentLayout's screen rectangle; right and bottom edges are excluded. Example: a frame at
     * (100,50) sized 800x450 gives [100,50,900,500], so a focus at x=900 is outside.
     */
    final SingleLiveView findMonitorAt(View focus) {
        SingleLiveView liveView = null;
        if(focus != null) {
            int[] b = this.getViewBounds(focus);
            int[] a =this.getViewBounds(fragmentLayout);

            if(b[0] >= a[0] && b[0] < a[2] && b[1] >= a[1] && b[1] < a[3]){
                liveView = primaryView;
            }
           }
        return liveView;
    }

    /**
     * Returns {left, top, right, bottom} in screen pixels.
     */
    private int[] getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int h = view.getHeight();
        int w = view.getWidth();
        return new int[]{location[0], location[1], location[0] + w, location[1] + h};
    }

    private SingleLiveView findFocusedView() {
        SingleLiveView liveView = null;
        View focused = this.getWindow().getDecorView().findFocus();
        if(focused != null) {
            // The focused view's id is checked first and returns the tile directly; otherwise the
            // position test decides.
            if(R.id.fragment1 == focused.getId()) {
                return this.primaryView;
            }else{
                liveView = this.findMonitorAt(focused);
            }
        }
        Log.d("liveView","获取到了liveView:"+liveView);
        return liveView;
    }

    private BaseItem getFocusItem(){
        return monitorPanel.getFocusInfo();
    }

    /**
     * Does nothing without a pending view; any action other than 10 or 11 leaves the pending state
     * as it is.
     */
    final void onDeviceSelected(DeviceInfo info) {
        if(this.pendingView == null){
            return;
        }
        // 10: add, 11: update
        if(10 == pendingAction){
            android.util.Log.i(">>>>>>", "notifyAdd ---> ");
            this.addDevice(info);
            this.closePanel(true);
        }else if(11 == pendingAction){
            android.util.Log.i(">>>>>>", "notifyUpdate ---> ");
            this.updateDevice(info);
            this.closePanel(true);
        }
    }
    /**
     * When the drawer opens, the tile and its add button stop taking focus so D-pad moves stay
     * inside the drawer.
     */
    final boolean tryShowPanel(){
        boolean result = monitorPanel.show(this);
        Log.d("wangchl","  result"+ result);
        if(result){
            primaryView.setFocusable(false);
            primaryView.setAddFocusable(false);
        }
        return result;
    }
    private boolean closePanel(boolean check){
        // The check argument is not read; the boolean from hide is what onBackPressed uses as
        // "handled".
        return monitorPanel.hide(false);
    }
    private void addDevice(DeviceInfo device){
        // Tile order is 1-based, so order 1 maps to index 0. An out-of-range index skips saving,
        // but the view still gets the device and the pending state is still cleared.
        int order = pendingView.getOrder() - 1;
        if(order >= 0 && order < this.gridDataList.size()){
            GridData data = new GridData(order, device.deviceCode, device.deviceName);
            this.gridDataList.set(order, data);
            DeviceStore.saveGridData(this, this.gridDataList, monitorCount);

        }
        pendingView.setDevice(device);
        this.pendingAction = -1;
        this.pendingView = null;
    }
    private void updateDevice(DeviceInfo device){
        int order = pendingView.getOrder() - 1;
        if(order >= 0 && order < this.gridDataList.size()){
            GridData data = new GridData(order, device.deviceCode, device.deviceName);
            this.gridDataList.set(order, data);
            DeviceStore.saveGridData(this, this.gridDataList, monitorCount);
        }
        // Same slot update as addDevice, but stops the current stream first, before the new device
        // is set on the view.
        pendingView.stopLive();
        pendingView.setDevice(device);
        this.pendingAction = -1;
        this.pendingView = null;
    }

}
