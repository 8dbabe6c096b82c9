/*
 * Shows a grid of four live video slots. Each slot is a GridLiveView placed in one FrameLayout,
 * and a MenuDrawer is used to pick a device for a slot. onCreate loads the saved slot list from
 * DeviceStore into gridDataList and a parallel DeviceInfo list. It builds the four views from that
 * list and then fills the drawer. Key presses are routed to the drawer when it reports a focused
 * item, and otherwise to the focused slot. handleDeviceResult writes the picked device into the
 * slot held in pendingView, as pendingAction directs, saves the list and clears both fields.
 * Streams restart on resume, stop on pause and have their players stopped on destroy.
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
import com.cn21.ecloud.yj.util.device.DeviceStore;
import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.model.GridData;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;
import com.cn21.ecloud.yj.tv.widget.view.GridLiveView;
import com.cn21.ecloud.yj.tv.widget.view.MenuDrawer;
import com.cn21.ecloud.yj.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class GridMonitorActivity extends BaseActivity {

    private ViewGroup rootPane;
    private FrameLayout fragmentLayout1;
    private FrameLayout fragmentLayout2;
    private FrameLayout fragmentLayout3;
    private FrameLayout fragmentLayout4;

    GridLiveView deviceView1;
    GridLiveView deviceView2;
    GridLiveView deviceView3;
    GridLiveView deviceView4;

    MenuDrawer gridPanel;
    /**
     * Index i holds slot order i + 1, and null marks an empty slot. loadDevices pads the list to
     * gridCount, and it is saved back through DeviceStore after every add, update or removal.
     */
    private List<GridData> gridDataList;

    /**
     * Read only while the views are built in initViews; later changes go to gridDataList, not
     * here.
     */
    private List<DeviceInfo> deviceList;

    private DeviceLoader dataManager;

    private boolean isLoading = false;
    private boolean isChanged = false;

    /**
     * Set back to -1 once addDevice or updateDevice has consumed it.
     */
    int pendingAction;
    GridLiveView pendingView = null;

    /**
     * Passed to DeviceStore for every load and save and to the drawer as its count. The views
     * themselves are wired for exactly four slots.
     */
    private int gridCount = 4;

    ProgressDialog focusHelper;

    public static void startGridMonitor(Context context) {
        Intent intent = new Intent(context, GridMonitorActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yj_activity_grid_monitor);
        Log.d(">>>>>>", "onCreateView------------");
        // Must run before initViews, which reads entries 0 to 3 of deviceList, and before
        // initGridData, which iterates the gridDataList that this call assigns.
        deviceList = loadDevices();

        initViews();
        initGridData();
    }

    private void initViews() {
        rootPane = (ViewGroup) findViewById(R.id.root_pane);
        gridPanel = new MenuDrawer(this, rootPane);

        fragmentLayout1 = (FrameLayout) findViewById(R.id.fragment1);
        fragmentLayout2 = (FrameLayout) findViewById(R.id.fragment2);
        fragmentLayout3 = (FrameLayout) findViewById(R.id.fragment3);
        fragmentLayout4 = (FrameLayout) findViewById(R.id.fragment4);

        int liveCount = 0;
            for (DeviceInfo deviceData:deviceList){
                if (deviceData != null) {
                    liveCount += 1;
                }
            }

            // Relies on loadDevices padding deviceList to gridCount (4) entries, so get(3) exists.
            // A null entry is passed to the view unchanged for a slot with no saved device.
            deviceView1 = new GridLiveView(deviceList.get(0), GridMonitorActivity.this, fragmentLayout1, true,
                    10000, 1, GridMonitorActivity.this);
            deviceView2 = new GridLiveView(deviceList.get(1), GridMonitorActivity.this, fragmentLayout2, true,
                    10000, 2, GridMonitorActivity.this);
            deviceView3 = new GridLiveView(deviceList.get(2), GridMonitorActivity.this, fragmentLayout3, true,
                    10000, 3, GridMonitorActivity.this);
            deviceView4 = new GridLiveView(deviceList.get(3), GridMonitorActivity.this, fragmentLayout4, true,
                    10000, 4, GridMonitorActivity.this);

        // One callback instance is shared by all four slots.
        GridMonitorCallback cb = new GridMonitorCallback(this);
        deviceView1.setListener(cb);
        deviceView2.setListener(cb);
        deviceView3.setListener(cb);
        deviceView4.setListener(cb);

            // The order 1 to 4 is what addDevice and updateDevice turn back into a gridDataList
            // index by subtracting one.
            deviceView1.setOrder(1);
            deviceView2.setOrder(2);
            deviceView3.setOrder(3);
            deviceView4.setOrder(4);



            // Each slot layout gets a GridSlotFocusListener bound to this activity and that
            // layout.
            bindFocusListener(fragmentLayout1, 1);
            bindFocusListener(fragmentLayout2, 2);
            bindFocusListener(fragmentLayout3, 3);
            bindFocusListener(fragmentLayout4, 4);
    }

    private void initGridData() {
        dataManager = new DeviceLoader(this);
        List<String> itemCodes = new ArrayList<>();
        // Null entries are skipped, so the drawer receives only the codes of occupied slots.
        // Example: [A, null, B, null] gives [A, B].
        for (GridData dataGrid : gridDataList) {
            if (dataGrid != null) {
                itemCodes.add(dataGrid.deviceCode);
            }
        }

        gridPanel.setMenuItems(itemCodes);
        gridPanel.setCount(gridCount);
        gridPanel.setDrawerListener(new GridDeviceSelectListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer is hidden without animation before the four streams restart, so returning to
        // the screen always starts with the grid alone.
        dismissOverlay(false);

        // Each view is checked for null because initViews could have stopped part way.
        if (deviceView1 != null) {
            deviceView1.restartLive();
        }
        if (deviceView2 != null) {
            deviceView2.restartLive();
        }
        if (deviceView3 != null) {
            deviceView3.restartLive();
        }
        if (deviceView4 != null) {
            deviceView4.restartLive();
        }

    }

    /**
     * Called when the activity is paused. Either you're exiting or another Activity is covering yours
     */
    @Override
    public void onPause() {
        // Streams are stopped after super.onPause, which may already have logged the session out.
        super.onPause();
        Log.i(">>>>>>", "onPause------------");
        if (deviceView1 != null) {
            deviceView1.stopLive();
        }
        if (deviceView2 != null) {
            deviceView2.stopLive();
        }
        if (deviceView3 != null) {
            deviceView3.stopLive();
        }
        if (deviceView4 != null) {
            deviceView4.stopLive();
        }
    }

    /**
     * Called when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        Log.i(">>>>>>>", "MonitorFragment.onDestory");
        // Players are stopped before super.onDestroy sends ON_DESTROY and removes the activity
        // from ActivityManager2.
        if (deviceView1 != null) {
            deviceView1.stopPlayer();
        }
        if (deviceView2 != null) {
            deviceView2.stopPlayer();
        }
        if (deviceView3 != null) {
            deviceView3.stopPlayer();
        }
        if (deviceView4 != null) {
            deviceView4.stopPlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in a chain, and each step runs only if the earlier ones did not consume
        // it: the focused slot's menu, focus inside a showing drawer, hiding the drawer, and
        // finally the default finish.
        boolean hadBack = false;

        // The focused view is mapped to a slot by its screen position, so a view nested inside a
        // slot still finds that slot's GridLiveView.
        View view = rootPane.findFocus();
        GridLiveView deviceView = findDeviceViewAt(view);
        Log.i(">>>>>>>", "hadBack, " + deviceView);
        if (deviceView != null) {
            hadBack = deviceView.hideMenu();
        }

        Log.i(">>>>>>>", "hadBack, " + hadBack);
        if (!hadBack && gridPanel.isShowing()) {
            // The value returned by isFocusInMenu is what decides whether Back is consumed here.
            hadBack = gridPanel.isFocusInMenu();
        }

        Log.i(">>>>>>>", "hadBack, " + hadBack);
        if (!hadBack) {
            hadBack = dismissOverlay(true);
        }

        Log.i(">>>>>>>", "hadBack, " + hadBack);
        if (!hadBack) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Any key-down stops the countdown on all four slots, whichever of them has focus.
            if (deviceView1 != null) {
                deviceView1.stopCountDown();
            }
            if (deviceView2 != null) {
                deviceView2.stopCountDown();
            }
            if (deviceView3 != null) {
                deviceView3.stopCountDown();
            }
            if (deviceView4 != null) {
                deviceView4.stopCountDown();
            }

            // A non-null item means the drawer has a focused entry, and that takes priority over a
            // focused slot.
            BaseItem focusInfo = getFocusedItem();
            GridLiveView liveView = null;

            // With no drawer item and no focused slot the key gets default handling. With a drawer
            // item while the drawer is hidden, the key is swallowed.
            if (focusInfo == null) {
                liveView = findFocusedDeviceView();
                if (liveView == null) {
                    return super.dispatchKeyEvent(event);
                }
            } else if (!gridPanel.isShowing()) {
                return true;
            }

            int keyCode = event.getKeyCode();
            if (focusInfo != null) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left is always consumed while the drawer has focus; the result of
                        // isFocusInMenu is ignored here.
                        gridPanel.isFocusInMenu();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Right hides the drawer without animation and then falls through to
                        // super.dispatchKeyEvent, so normal focus movement still happens.
                        dismissOverlay(false);
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // A hierarchy entry moves the drawer into that level. A device entry is
                        // offered for the pending slot, passing the code it would replace.
                        if (focusInfo instanceof HierarchyInfo) {
                            gridPanel.setHierarchy((HierarchyInfo) focusInfo);
                            DeviceUtils.trackCustomEvent(GridMonitorActivity.this, "xz_livevideo_city_click", null, null);
                        } else if (focusInfo instanceof DeviceInfo) {
                            if (pendingView != null) {
                                int action = gridPanel.addDevice((DeviceInfo) focusInfo, pendingView.getDeviceCode());
                                Log.i(">>>>>", "dispatchKeyEvent, action=" + action);

                                // Result 1 places the device through handleDeviceResult, and 2, 3
                                // and 4 show a toast. Any other value does nothing, and the key is
                                // still consumed.
                                if (1 == action) {
                                    handleDeviceResult((DeviceInfo) focusInfo);
                                } else if (2 == action) {
                                    Toast.makeText(this, "最多添加" + 4 + "个", Toast.LENGTH_SHORT).show();
                                } else if (3 == action) {
                                    Toast.makeText(GridMonitorActivity.this, "设备已显示", Toast.LENGTH_SHORT).show();
                                } else if (4 == action) {
                                    Toast.makeText(this, "不支持的设备", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Enter is consumed in the drawer even when pendingView is null and
                        // nothing was added.
                        return true;
                }
            } else if (liveView != null) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // On a slot with no device code, Enter starts adding one. On an occupied
                        // slot with a hidden menu, Enter opens the menu. With the menu visible,
                        // Enter falls through to super so the focused menu view handles it.
                        if (TextUtils.isEmpty(liveView.getDeviceCode())) {
                            liveView.onAddDevice();
                            return true;
                        }

                        if (!liveView.isMenuVisible()) {
                            liveView.toggleMenu();
                            return true;
                        }

                        break;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private void bindFocusListener(FrameLayout fragmentLayout, int position) {
        fragmentLayout.setOnFocusChangeListener(new GridSlotFocusListener(this, fragmentLayout));
    }

    // Asks for confirmation before removing the device from its grid slot
    final void confirmRemoveDevice(final String deviceCode, final GridLiveView liveView) {
        // The button set through setCancelButton carries the removal listener, and the one set
        // through setConfirmButton only dismisses the dialog.
        SingleButtonDialog dialog = SingleButtonDialog.create(this, "确定删除此设备画面？", null);
        dialog.setConfirmButton("取消", new DialogDismissClickListener(this, dialog));
        dialog.setCancelButton("确定", new DeviceRemoveClickListener(this, dialog, deviceCode, liveView));
        dialog.setOnKeyListener(new DialogBackKeyListener(this, dialog));
        // The dialog cannot be cancelled directly; the Back key goes to DialogBackKeyListener
        // instead.
        dialog.setCancelable(false);
        dialog.setFocusCancelOnShow(true);
        dialog.show();

    }

    //    把deviceCode的liveView移除，刷新到gridDataList，并将该liveView设为添加视频模式
    final void removeDevice(String deviceCode, GridLiveView liveView) {
        Log.i(">>>>>", "removeLiveView," + gridDataList);
        // Only the first entry with a matching code is cleared, and deviceCode must be non-null
        // because equals is called on it. Positions of the other slots stay unchanged.
        for (int i = 0; i < gridDataList.size(); i++) {
            GridData gridData = gridDataList.get(i);
            if (gridData != null && deviceCode.equals(gridData.deviceCode)) {
                gridDataList.set(i, null);
                break;
            }
        }

        // The list is saved even when no entry matched.
        DeviceStore.saveMultiDevices(this, gridDataList, gridCount);
        liveView.resetView();
        liveView.setEmptyState(true);

        gridPanel.selectDevice(deviceCode);
    }

    private List<DeviceInfo> loadDevices() {
        List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
        // The stored list may be shorter than gridCount, and it is padded further down.
        List<GridData> dataList = DeviceStore.loadMultiDevices(gridCount, GridMonitorActivity.this);
        Log.i(">>>>>>", "activity.getMultiDevice, " + dataList.size());
        try {
            if (dataList != null && dataList.size() > 0) {
                // Each stored entry becomes a DeviceInfo carrying only its code and name. Null
                // entries are kept, so slot positions line up with the views.
                for (final GridData data : dataList) {
                    if (data != null) {
                        DeviceInfo deviceData = new DeviceInfo();
                        deviceData.deviceCode = data.deviceCode;
                        deviceData.deviceName = data.deviceName;
                        deviceList.add(deviceData);
                    } else {
                        deviceList.add(null);
                    }
                }
            }

            // Example: stored [A] becomes deviceList [A, null, null, null], so initViews can read
            // four entries.
            while (deviceList.size() < gridCount) {
                deviceList.add(null);
            }

            // This local variable hides the field of the same name. It becomes true only when the
            // stored list was shorter than gridCount, and the padded list is then saved so later
            // loads already have full length.
            boolean isChanged = false;
            while (dataList.size() < gridCount) {
                dataList.add(null);
                isChanged = true;
            }

            gridDataList = dataList;
            AppLog.i(">>>>>", "getMultiDevice," + gridDataList);

            if (isChanged) {
                DeviceStore.saveMultiDevices(GridMonitorActivity.this, dataList, gridCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceList;
    }

    // Finds the grid slot whose screen bounds contain the given view's top-left corner
    final GridLiveView findDeviceViewAt(View view) {
        // The slots are tested in order 1 to 4 and the first one whose bounds contain the view's
        // top-left corner wins. A null view, or a point outside every slot, gives null.
        GridLiveView deviceView = null;

        if (view != null) {
            int[] screenLoc = getViewBounds(view);
            int[] loc = null;
            loc = getViewBounds(fragmentLayout1);
            // The test is half-open: left <= x < right and top <= y < bottom. Example: for slot 1
            // at (0, 0) sized 960x540, a view at x = 960 falls outside it and is tested against
            // slot 2.
            if ((screenLoc[0] >= loc[0] && screenLoc[0] < loc[2])
                    && (screenLoc[1] >= loc[1] && screenLoc[1] < loc[3])) {
                deviceView = deviceView1;
            } else {
                loc = getViewBounds(fragmentLayout2);
                if ((screenLoc[0] >= loc[0] && screenLoc[0] < loc[2])
                        && (screenLoc[1] >= loc[1] && screenLoc[1] < loc[3])) {
                    deviceView = deviceView2;
                } else {
                    loc = getViewBounds(fragmentLayout3);
                    if ((screenLoc[0] >= loc[0] && screenLoc[0] < loc[2])
                            && (screenLoc[1] >= loc[1] && screenLoc[1] < loc[3])) {
                        deviceView = deviceView3;
                    } else {
                        loc = getViewBounds(fragmentLayout4);
                        if ((screenLoc[0] >= loc[0] && screenLoc[0] < loc[2])
                                && (screenLoc[1] >= loc[1] && screenLoc[1] < loc[3])) {
                            deviceView = deviceView4;
                        }
                    }
                }
            }
        }

        return deviceView;
    }

    /**
     * Returns {left, top, right, bottom} in screen coordinates. Example: a location of (100, 50)
     * with a size of 200x100 gives {100, 50, 300, 150}.
     */
    private int[] getViewBounds(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int height = view.getHeight();
        int width = view.getWidth();
        int left = location[0];
        int top = location[1];
        int[] screenLoc = new int[]{left, top, left + width, top + height};
        return screenLoc;
    }

    private GridLiveView findFocusedDeviceView() {
        GridLiveView liveView = null;
        // Focus is searched from the whole window. A slot layout that has focus itself is matched
        // by id; any other focused view is matched by its position.
        View view = getWindow().getDecorView().findFocus();

        if (view != null) {
            if (R.id.fragment1 == view.getId()) {
                return deviceView1;

            } else if (R.id.fragment2 == view.getId()) {
                return deviceView2;

            } else if (R.id.fragment3 == view.getId()) {
                return deviceView3;

            } else if (R.id.fragment4 == view.getId()) {
                return deviceView4;
            }
            liveView = findDeviceViewAt(view);
        }

        Log.d("liveView", "获取到了liveView:" + liveView);
        return liveView;
    }

    private BaseItem getFocusedItem() {
        return gridPanel.getFocusInfo();
    }


    // pendingAction 10: add to an empty slot, 11: replace the slot's device
    final void handleDeviceResult(DeviceInfo deviceInfo) {
        // Nothing happens when pendingView is null. Any pendingAction other than 10 or 11 leaves
        // pendingView and pendingAction as they were.
        if (pendingView != null) {
            if (10 == pendingAction) {
                Log.i(">>>>>>", "notifyAdd ---> ");
                addDevice(deviceInfo);
                dismissOverlay(true);
            } else if (11 == pendingAction) {
                Log.i(">>>>>>", "notifyUpdate ---> ");
                updateDevice(deviceInfo);
                dismissOverlay(true);
            }
        }
    }

    final boolean updateFocusability() {
        // show reports whether the drawer took focus, and only then are the four slots made
        // unfocusable so that focus stays in the drawer.
        boolean hadFocus = gridPanel.show(this);

        if (hadFocus) {
            deviceView1.setFocusable(false);
            deviceView2.setFocusable(false);
            deviceView3.setFocusable(false);
            deviceView4.setFocusable(false);
        }

        return hadFocus;
    }

    private boolean dismissOverlay(boolean animate) {
        return gridPanel.hide(animate);
    }

    //添加新的直播
    private void addDevice(DeviceInfo deviceInfo) {
        // Orders 1 to 4 map to indexes 0 to 3. For an out-of-range order, the list is neither
        // changed nor saved, yet the view is still updated.
        int index = pendingView.getOrder() - 1;

        if (index >= 0 && index < gridDataList.size()) {
            // Example: a pending slot with order 3 gives index 2, so gridDataList[2] becomes
            // GridData(2, code, name).
            GridData gridData = new GridData(index, deviceInfo.deviceCode, deviceInfo.deviceName);
            gridDataList.set(index, gridData);

            DeviceStore.saveMultiDevices(this, gridDataList, gridCount);
        }
        pendingView.updateDevice(deviceInfo);
        pendingAction = -1;
        pendingView = null;
    }
    //更新直播
    private void updateDevice(DeviceInfo deviceInfo) {
        int index = pendingView.getOrder() - 1;

        if (index >= 0 && index < gridDataList.size()) {
            GridData gridData = new GridData(index, deviceInfo.deviceCode, deviceInfo.deviceName);
            gridDataList.set(index, gridData);
            DeviceStore.saveMultiDevices(this, gridDataList, gridCount);
        }

        // Unlike addDevice, the slot's current stream is stopped and reset before the new device
        // is set.
        pendingView.stopAndReset();
        pendingView.updateDevice(deviceInfo);
        pendingAction = -1;
        pendingView = null;
    }

}
