/*
 * Lets the user build a list of up to 32 devices, store it through DeviceStore, set an interval
 * time and open TurningMonitorActivity02 with that list and time. The activity keeps two parallel
 * lists. gridDataList holds the stored GridData entries, and deviceList holds the DeviceInfo
 * entries that the adapter shows; addDevice and removeDevice update both and then save. Devices
 * are picked from a MenuDrawer side panel. dispatchKeyEvent sends D-pad keys to handleSelectKey
 * while the panel reports a focused item, and otherwise to handleFocusKey, which moves focus
 * between the buttons and the list by hand. onCreate must call loadDevices before initViews and
 * initTurningData, because both read the lists it fills.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.GridData;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.tv.adapter.TurningListAdapter;
import com.cn21.ecloud.yj.tv.widget.CommonConfirmDialog;
import com.cn21.ecloud.yj.tv.widget.SingleButtonDialog;
import com.cn21.ecloud.yj.tv.widget.TurningTimeDialog;
import com.cn21.ecloud.yj.tv.widget.recycler.CenteringGridLayoutManager;
import com.cn21.ecloud.yj.tv.widget.view.MenuDrawer;
import com.cn21.ecloud.yj.tv.widget.view.TvRecyclerView;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.device.DeviceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Most helpers are package-visible rather than private, and the listener, callback and handler
 * classes are all built with this activity as their argument.
 */
public class TurningSettingActivity extends BaseActivity implements View.OnClickListener {

    private ViewGroup rootView;
    /**
     * Side panel used for picking devices; its visibility and focus state drive both the back key
     * and the key dispatch.
     */
    MenuDrawer deviceSelectView;

    Button startButton;
    ImageView addDeviceImage;
    ImageView clearImage;
    LinearLayout addDeviceLayout;
    CommonConfirmDialog clearDialog;

    TurningTimeDialog timeDialog;
    private View guideLayout;
    TvRecyclerView deviceRecyclerView;
    private Button guideConfirmButton;
    TurningListAdapter deviceAdapter;

    /**
     * Devices shown in the list, in the same order as the non-null entries of gridDataList.
     */
    List<DeviceInfo> deviceList;
    Button timeButton;
    /**
     * The starting 60 is replaced in initTurningData by the stored value, or by 20 when nothing is
     * stored.
     */
    int time = 60;
    CenteringGridLayoutManager layoutManager;
    /**
     * Entries read from and written back through DeviceStore; null entries are removed during
     * loading.
     */
    List<GridData> gridDataList;
    /**
     * Position of the most recently removed device, used to scroll the list back near where the
     * removed item was.
     */
    int lastRemovedIndex = 0;
    int itemCount = 0;
    /**
     * Upper limit on devices, passed to DeviceStore on reads and writes and to the drawer as its
     * count.
     */
    int maxDeviceCount = 32;

    private TurningListAdapter.OnTurningActionListener adapterListener = new TurningSettingCallback(this);

    /**
     * Receives the delayed MSG_KEEP_VIEW_FOCUS message that removeDevice posts after refreshing
     * the list.
     */
    Handler mHandler = new TurningSettingHandler(this);

    Context mContext;
    private Toast toast;

    /**
     * Convenience launcher that needs no extras; every setting is read from storage in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TurningSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turning_setting);
        mContext = this;

        deviceList = loadDevices();

        initViews();
        initTurningData();

    }

    /**
     * Binds the views, switches between the empty placeholder and the list, shows the one-time
     * guide and attaches the adapter.
     */
    private void initViews() {
        rootView = (ViewGroup) findViewById(R.id.turning_root);
        deviceSelectView = new MenuDrawer(this, rootView);

        addDeviceImage = (ImageView) findViewById(R.id.turning_add_device_img);
        clearImage = (ImageView) findViewById(R.id.clear_turning_device);
        guideConfirmButton = (Button) findViewById(R.id.yj_turning_guide_confirm);
        startButton = (Button) findViewById(R.id.start_turning_btn);
        timeButton = (Button) findViewById(R.id.turning_time);

        guideLayout = findViewById(R.id.turning_guide_layout);
        deviceRecyclerView = (TvRecyclerView) findViewById(R.id.turning_device_list);
        addDeviceLayout = (LinearLayout) findViewById(R.id.turning_add_device);

        // With no stored devices, only the add-device placeholder is shown, so the empty
        // RecyclerView never takes a place in focus order.
        if (deviceList == null || deviceList.size() == 0) {
            addDeviceLayout.setVisibility(View.VISIBLE);
            deviceRecyclerView.setVisibility(View.GONE);
        } else {
            addDeviceLayout.setVisibility(View.GONE);
            deviceRecyclerView.setVisibility(View.VISIBLE);
        }

        setControlsFocusable(true);

        // The guide is shown once: the flag is written as true the first time it appears, so later
        // launches skip it.
        boolean flag = SharedPrefs.getBoolean(mContext, "showTurningGuide");
        Log.d("devuser", "turning flag " + flag);
        if (flag) {
            guideLayout.setVisibility(View.GONE);
        } else {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.bringToFront();
            guideConfirmButton.requestFocus();
            // While the guide covers the screen, the other controls are made unfocusable so that
            // focus stays on its confirm button.
            setControlsFocusable(false);
            SharedPrefs.putBoolean(mContext, "showTurningGuide", true);
        }

        addDeviceLayout.setOnFocusChangeListener(new AddDeviceFocusListener(this));
        clearImage.setOnFocusChangeListener(new ClearButtonFocusListener(this));
        guideConfirmButton.setOnClickListener(this);
        addDeviceLayout.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);

        deviceAdapter = new TurningListAdapter(mContext, deviceList);
        deviceAdapter.setActionListener(adapterListener);
        // A single-column vertical grid, so each device takes one row.
        layoutManager = new CenteringGridLayoutManager(this, 1);

        layoutManager.setOrientation(CenteringGridLayoutManager.VERTICAL);
        deviceRecyclerView.setLayoutManager(layoutManager);
        deviceRecyclerView.setAdapter(deviceAdapter);

        // Passes the list to the adapter again through setData, after also handing it to the
        // constructor.
        deviceAdapter.setData(deviceList);

        deviceRecyclerView.setHasFixedSize(true);

    }

    /**
     * setControlsFocusable(true) does not undo FOCUS_BLOCK_DESCENDANTS on the list, so this method
     * sets the list's descendant focusability itself.
     */
    private void hideGuide() {
        guideLayout.setVisibility(View.GONE);
        setControlsFocusable(true);
        deviceRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * Needs gridDataList from loadDevices and timeButton from initViews. A stored time of 0
     * (nothing saved) falls back to 20.
     */
    private void initTurningData() {
        time = SharedPrefs.getIntScoped(mContext, "turningFile", "turningTime");
        if (time == 0) {
            time = 20;
        }
        timeButton.setText("" + time);

        List<String> names = new ArrayList<>();
        // The drawer gets the codes of the devices already chosen, so it can tell which ones are
        // present.
        for (GridData data : gridDataList) {
            if (data != null) {
                names.add(data.deviceCode);
            }
        }

        deviceSelectView.setMenuItems(names);
        deviceSelectView.setCount(maxDeviceCount);
        deviceSelectView.setDrawerListener(new DeviceSelectCallback(this));

    }


    /**
     * Reads up to maxDeviceCount entries, turns each non-null one into a DeviceInfo and keeps the
     * filtered GridData list in gridDataList, so both lists line up by index.
     */
    private List<DeviceInfo> loadDevices() {

        List<DeviceInfo> list = new ArrayList<>();
        List<GridData> dataList;

        dataList = DeviceStore.readDevices(maxDeviceCount, this);

        Log.i(">>>>>>", "activity.getMultiDevice, " + dataList.size());

        for (int i = 0; i < dataList.size(); i++) {
            GridData data = dataList.get(i);
            if (data != null) {
                DeviceInfo info = new DeviceInfo();
                info.deviceCode = data.deviceCode;
                info.deviceName = data.deviceName;
                Log.d("devuser", "turning multidevice " + info.deviceName + "   " + info.deviceCode);
                list.add(info);
            } else {
                // Decrementing i after removing an entry keeps the element that shifts into slot i
                // from being skipped. For example, with [A, null, B], i=1 removes null, i goes
                // back to 0 and then up to 1, which now reads B.
                dataList.remove(i--);
            }
        }

        gridDataList = dataList;
        return list;
    }

    /**
     * The dialog opens on the current time, cannot be dismissed with a plain cancel, and routes
     * its keys and the confirm click through helper listeners that hold this activity.
     */
    private void showTimePicker() {
        timeDialog = TurningTimeDialog.create(mContext, time);
        timeDialog.handleKey(10000);
        timeDialog.setCancelable(false);
        timeDialog.setConfirmButton(getResources().getString(R.string.yj_dialog_confirm), new TimeConfirmClickListener(this));
        timeDialog.setOnKeyListener(new TurningKeyListener(this));
        timeDialog.show();
    }

    /**
     * Asks before clearing the whole list; the confirm and cancel actions are handled by separate
     * listeners that receive this activity.
     */
    private void showClearDialog() {
        clearDialog = CommonConfirmDialog.create(mContext, getResources().getString(R.string.yj_clear_turning_device), null);
        clearDialog.setCancelable(false);
        clearDialog.setConfirmButton(getResources().getString(R.string.yj_dialog_confirm), new ClearAllClickListener(this));
        clearDialog.setCancelButton(getResources().getString(R.string.yj_dialog_cancel), new DismissGridClickListener(this));
        clearDialog.show();
    }

    /**
     * Builds a fresh dialog on each call and hands both it and the device code to the listeners,
     * so they can dismiss the right dialog and act on the right device.
     */
    final void showDeleteDialog(final String deviceCode) {
        final SingleButtonDialog dialog = SingleButtonDialog.create(this,
                getResources().getString(R.string.yj_turning_delete_device), null);
        dialog.setConfirmButton(getResources().getString(R.string.yj_dialog_confirm), new DeleteDeviceClickListener(this, dialog, deviceCode));
        dialog.setCancelButton(getResources().getString(R.string.yj_dialog_cancel), new DismissDialogClickListener(this, dialog));
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Removes the first entry whose code matches from each list, saves the stored list before
     * touching the shown one, and records the shown position in lastRemovedIndex.
     */
    final void removeDevice(final String deviceCode) {
        Log.d("devuser", "remove device " + deviceCode);
        for (int i = 0; i < gridDataList.size(); i++) {
            GridData data = gridDataList.get(i);
            if (data != null && deviceCode.equals(data.deviceCode)) {
                gridDataList.remove(i);
                break;
            }
        }

        DeviceStore.saveDevices(this, gridDataList, maxDeviceCount);

        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfo info = deviceList.get(i);
            if (info != null && deviceCode.equals(info.deviceCode)) {
                deviceList.remove(i);
                lastRemovedIndex = i;
                break;
            }
        }

        // Passes the removed code to the drawer, so its selection state follows the list.
        deviceSelectView.selectDevice(deviceCode);

        // Once the list is empty, the placeholder comes back and the clear icon is dimmed and made
        // unfocusable, because there is nothing left to clear.
        if (deviceList.size() == 0) {
            deviceRecyclerView.setVisibility(View.GONE);
            addDeviceLayout.setVisibility(View.VISIBLE);
            clearImage.setFocusable(false);
            clearImage.setAlpha(0.5f);
        } else {
            // The side controls are made unfocusable so that requestFocus on the list lands inside
            // it; focus is then kept there by the message posted 20 ms later.
            timeButton.setFocusable(false);
            startButton.setFocusable(false);
            clearImage.setFocusable(false);
            deviceAdapter.setData(deviceList);
            deviceRecyclerView.requestFocus();
            layoutManager.scrollToPosition(lastRemovedIndex);
            Log.d("devuser", "Turning test " + lastRemovedIndex);
            mHandler.sendEmptyMessageDelayed(MSG_KEEP_VIEW_FOCUS, 20L);
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.yj_turning_guide_confirm:
                hideGuide();
                break;
            case R.id.turning_add_device:
                showAddDevice();
                break;
            case R.id.start_turning_btn:
                // Hands the current device list and interval to the monitor screen.
                TurningMonitorActivity02.open(mContext, deviceList, time);
                break;
            case R.id.turning_time:
                showTimePicker();
                break;
            case R.id.clear_turning_device:
                showClearDialog();
                break;


        }
    }

    /**
     * Back is handled in layers. First it closes the guide. Then, if the drawer is showing, the
     * key is consumed when isFocusInMenu returns true. Otherwise it tries to hide the drawer with
     * animation. The activity finishes only when none of these consumed the key.
     */
    @Override
    public void onBackPressed() {
        boolean hadBack = false;
        if (guideLayout.getVisibility() == View.VISIBLE) {
            hadBack = true;
            hideGuide();
        }
        if (!hadBack && deviceSelectView.isShowing()) {
            hadBack = deviceSelectView.isFocusInMenu();
        }
        if (!hadBack) {
            hadBack = dismissSelect(true);
        }
        Log.d("devuser", "hadBack, " + hadBack);
        if (!hadBack) {
            super.onBackPressed();
        }
    }


    /**
     * Only key-down events are routed here; key-up and other actions go straight to the default
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean hadHandled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A non-null focus item means focus is inside the drawer, whose items are either
            // hierarchy entries or devices.
            BaseItem info = getFocusInfo();
            int keyCode = event.getKeyCode();
            if (info != null) {
                if (deviceSelectView.isShowing()) {
                    if (info != null) {
                        hadHandled = handleSelectKey(event, info);
                    }
                } else {
                    // 选择面板未显示时拦截按键
                    hadHandled = true;
                }
            } else {
                // 焦点不在选择面板内时，处理设置页控件之间的焦点移动
                hadHandled = handleFocusKey(event);

                if (hadHandled) {
                    return hadHandled;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        }

        if (!hadHandled) {
            return super.dispatchKeyEvent(event);
        } else {
            return hadHandled;
        }

    }

    /**
     * LEFT and RIGHT are always consumed. RIGHT hides the drawer without animation, and LEFT only
     * calls isFocusInMenu, so focus does not leave the panel on the left.
     */
    private boolean handleSelectKey(KeyEvent event, BaseItem info) {
        boolean hadHandled = false;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                deviceSelectView.isFocusInMenu();
                hadHandled = true;
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                dismissSelect(false);
                hadHandled = true;
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (info instanceof HierarchyInfo) {
                    // 当前是menu选中区域
                    deviceSelectView.setHierarchy((HierarchyInfo) info);
                    DeviceUtils.trackCustomEvent(this, "xz_livevideo_city_click",null,null);
                } else if (info instanceof DeviceInfo) {
                    // 当前是option区域选中

                    int action = deviceSelectView.addDevice((DeviceInfo) info, null);
                    DeviceUtils.trackCustomEvent(this, "xz_livevideo_device_click",null,null);
                    Log.i(">>>>>", "dispatchKeyEvent, action=" + action);

                    if (1 == action) {
                        addDevice((DeviceInfo) info);
                    } else if (2 == action) {
                        Toast.makeText(this, "最多添加32个", Toast.LENGTH_SHORT).show();
                    } else if (3 == action) {
                        Toast.makeText(this, "设备已在列表当中", Toast.LENGTH_SHORT).show();
                    } else if (4 == action) {
                        Toast.makeText(this, "不支持的设备", Toast.LENGTH_SHORT).show();
                    }

                }

                hadHandled = true;
                break;
        }
        return hadHandled;
    }

    /**
     * Moves focus between the time button, start button, clear icon, add placeholder and list by
     * explicit rules. Any key left unhandled returns false so the framework's default focus search
     * runs.
     */
    private boolean handleFocusKey(KeyEvent event) {
        boolean hadHandled = false;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // UP from the clear icon or the start button goes to the time button, and UP on
                // the time button is consumed so focus stays there.
                if (clearImage.isFocused() || startButton.isFocused()) {
                    timeButton.requestFocus();
                    hadHandled = true;
                    break;
                }

                if (timeButton.isFocused()) {
                    hadHandled = true;
                    break;
                }

                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:

                // When focus is in the list, DOWN is consumed only when the last item is both
                // visible and focused. This keeps focus from leaving the bottom of the list.
                if (isNoControlFocused()) {
                    if (deviceList != null && deviceList.size() > 0) {
                        if ((layoutManager.findLastVisibleItemPosition() == (deviceAdapter.getItemCount() - 1))
                                && layoutManager.findViewByPosition(deviceAdapter.getItemCount() - 1).isFocused()) {//已经获取到焦点了，不需要在获得
                            hadHandled = true;
                            break;
                        }
                    }

                } else {
                    // When the start button is disabled, DOWN from the time button goes to the
                    // clear icon instead.
                    if (timeButton.isFocused() && !startButton.isFocusable()) {
                        clearImage.requestFocus();
                        hadHandled = true;
                        break;
                    }
                }

                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:

                // LEFT from the clear icon goes to the start button if it is enabled, otherwise to
                // the last visible row of the list.
                if(clearImage.isFocused()) {
                    if(startButton.isFocusable()) {
                        startButton.requestFocus();
                        hadHandled = true;
                    } else {
                        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                        layoutManager.findViewByPosition(lastVisiblePos).requestFocus();
                        hadHandled = true;
                    }
                    break;
                }

                // LEFT from the time button goes to the placeholder when the list is empty,
                // otherwise to the row just below the first visible one.
                if (timeButton.isFocused()) {
                    if (addDeviceLayout.getVisibility() == View.VISIBLE) {
                        addDeviceLayout.requestFocus();
                        hadHandled = true;
                    } else {
                        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                        layoutManager.findViewByPosition(firstVisiblePos + 1).requestFocus();
                        hadHandled = true;
                    }
                    break;
                }

                // LEFT from the start button goes to the placeholder when the list is empty,
                // otherwise to the last visible row.
                if (startButton.isFocused()) {
                    if (addDeviceLayout.getVisibility() == View.VISIBLE) {
                        addDeviceLayout.requestFocus();
                        hadHandled = true;
                    } else {
                        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                        layoutManager.findViewByPosition(lastVisiblePos).requestFocus();
                        hadHandled = true;
                    }
                    break;
                }

                break;
        }
        return hadHandled;
    }

    /**
     * True when none of the four side controls holds focus, which means focus is in the list or
     * somewhere else.
     */
    private boolean isNoControlFocused() {
        return (!clearImage.isFocused() && !startButton.isFocused() && !timeButton.isFocused() && !addDeviceLayout.isFocused());
    }


    /**
     * Message id sent to mHandler after a removal.
     */
    final static int MSG_KEEP_VIEW_FOCUS = 10000;

    /**
     * Adds the device to both lists and saves. When the count reaches maxDeviceCount (32), the
     * drawer is closed with animation; otherwise the list scrolls to the new last row so the
     * addition is visible.
     */
    final void addDevice(DeviceInfo deviceInfo) {
        deviceList.add(deviceInfo);
        deviceAdapter.setData(deviceList);
        Log.d("//////", "addDevice " + deviceList.size());
        if (deviceList.size() == maxDeviceCount) {
            Log.d("//////", "addDevice dismiss " + deviceList.size());
            dismissSelect(true);
        } else {
            Log.d("//////", "addDevice not dismiss " + deviceList.size());
            itemCount = deviceAdapter.getItemCount();
            layoutManager.scrollToPosition(itemCount - 1);
        }

        // The first addition to an empty list swaps the placeholder for the list.
        if (deviceRecyclerView.getVisibility() == View.GONE) {
            deviceRecyclerView.setVisibility(View.VISIBLE);
            addDeviceLayout.setVisibility(View.GONE);
        }

        // Stores the new device with 0 as the first GridData argument, then saves the whole list
        // up to the 32-entry limit.
        GridData gridData = new GridData(0, deviceInfo.deviceCode, deviceInfo.deviceName);
        gridDataList.add(gridData);

        DeviceStore.saveDevices(mContext, gridDataList,maxDeviceCount);

        showAddedToast(mContext,deviceList.size());
    }
    /**
     * Reuses one Toast, so that quick repeated additions update the shown count instead of
     * queueing a toast for each one.
     */
    private void showAddedToast(Context context,int deviceCount){
        if (toast == null) {
            toast = Toast.makeText(context, "已添加" + deviceCount + "台设备", Toast.LENGTH_SHORT);
        }else{
            toast.setText("已添加" + deviceCount + "台设备");
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Controls are locked only when the drawer reports that it actually opened, so a failed open
     * leaves them usable.
     */
    final boolean showAddDevice() {
        boolean hasShow = deviceSelectView.show(this);
        if(hasShow) {
            setControlsFocusable(false);
        }
        return hasShow;
    }

    /**
     * Disabling locks every control and blocks focus into the list rows. Enabling turns on the add
     * placeholder and time button always, the clear icon only when the list is not empty, and the
     * start button only with more than 4 devices, so 5 or more are needed; a disabled control is
     * drawn at half alpha.
     */
    final void setControlsFocusable(boolean focusable) {
        if (!focusable) {
            addDeviceLayout.setFocusable(false);
            clearImage.setFocusable(false);
            startButton.setFocusable(false);
            timeButton.setFocusable(false);
            deviceRecyclerView.setFocusable(false);
            deviceRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            addDeviceLayout.setFocusable(true);
            timeButton.setFocusable(true);

            if (deviceList != null && deviceList.size() > 0) {
                clearImage.setFocusable(true);
                clearImage.setAlpha(1.0f);
            } else {
                clearImage.setFocusable(false);
                clearImage.setAlpha(0.5f);
            }

            if (deviceList != null && deviceList.size() > 4) {
                startButton.setFocusable(true);
                startButton.setAlpha(1.0f);
            } else {
                startButton.setFocusable(false);
                startButton.setAlpha(0.5f);
            }

        }
    }

    /**
     * Returns the drawer's result, which onBackPressed uses to decide whether the back key was
     * consumed.
     */
    private boolean dismissSelect(boolean hasAnim) {
        return deviceSelectView.hide(hasAnim);
    }

    /**
     * Returns null when no drawer item holds focus; dispatchKeyEvent relies on that to choose
     * between drawer keys and page keys.
     */
    private BaseItem getFocusInfo() {
        return deviceSelectView.getFocusInfo();
    }
}
