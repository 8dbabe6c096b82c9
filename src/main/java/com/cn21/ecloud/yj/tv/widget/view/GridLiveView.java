/*
 * Drives one tile of a multi-camera grid: it inflates its own layout into the parent grid, binds
 * the widgets and keeps per-tile state in a LiveViewModel. Two observers, the countdown listener
 * and the monitor callback bridge all read and change that state. Playback starts in startLive,
 * which either queries the device ability or goes on to startPlayer or loadMedia. The observers
 * and LiveCallbackBridge report back by calling startLive, setLiveState and showReconnectResult.
 * setLiveState switches the overlay among loading (0), playing (1), disconnected (2) and
 * disconnected with the not-supported text (3). A menu overlay, a reconnect countdown and an empty
 * add-device state are switched by LiveClickHandler and by the hosting page through
 * GridLiveListener.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.monitor.MonitorBase;
import com.cn21.ecloud.yj.monitor.UnitSdkMonitor;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.activity.BaseActivity;
import com.cn21.ecloud.yj.tv.viewmodel.LiveViewModel;

public class GridLiveView {
    private View addDeviceContainer;
    private ImageView addDeviceIcon;
    /**
     * Package-private so CountDownEndListener can read canRetry. showReconnectResult,
     * stopCountDown and hideMenu also drive it.
     */
    SingleCountDownView countDownView;
    private ImageView disconnectedIcon;
    /**
     * The menu overlay. Its visibility alone decides what isMenuVisible, hideMenu and toggleMenu
     * do.
     */
    private View disconnectedView;
    private TextView errorText;
    private Button reconnectButton;
    private ImageView imgLoading;
    /**
     * Null until initPlayerIfNeeded creates one. While it stays null, stopLive and stopPlayer
     * leave the view model and countdown untouched.
     */
    private MonitorBase monitor;
    private View layoutAdd;
    private View loadingView;
    private LinearLayout liveContainer;
    /**
     * Frame animation taken from the loading icon's background. It is started and stopped together
     * with the loading overlay.
     */
    private AnimationDrawable loadingDrawable;
    private GridLiveListener mListener;
    /**
     * The grid container this tile was added to. Focus returns here when the menu closes or the
     * tile is reset.
     */
    private View mParent;
    private TextView multiDeviceStatus;
    private View no_more_device;
    private Button openSingleBtn;
    /**
     * Package-private because FeatureSetObserver, MediaUrlObserver and CountDownEndListener read
     * and change its fields directly. It is the single store of this tile's device, mode, type,
     * order and play state.
     */
    LiveViewModel liveViewModel = new LiveViewModel(ApplicationEx.instance);
    private LiveCallbackBridge callbackBridge;
    private Context mContext;
    private Button menuDeleteBtn;
    private TextView mulitDeviceName;
    private ImageView turningNoDevice;
    private TextView txtLoadingContent;
    private TextView txtLoadingTitle;
    private View view;
    private TextView viewMonitorDisconnectedDes;
    private View viewMonitorDisconnected;
    private View view_no_more_device_cover;
    private BaseActivity baseActivity;
    private Button menuModifoyBtn;

    /**
     * The view model is filled first so initViewData sees the device, edit mode and type.
     * baseActivity is set before initVM because it serves as the lifecycle owner there. The order
     * init, initVM, initViewData must hold, since initViewData uses widgets bound by init.
     */
    public GridLiveView(DeviceInfo deviceInfo, Activity activity, ViewGroup viewGroup, boolean isEditMode, int type, int orderNum, BaseActivity baseActivity) {
        this.liveViewModel.setDeviceInfo(deviceInfo);
        this.liveViewModel.editMode = isEditMode;
        this.liveViewModel.mType = type;
        this.liveViewModel.orderNum = orderNum;
        this.baseActivity = baseActivity;
        this.mContext = activity;
        this.mParent = viewGroup;
        // The parent is passed with attachToRoot false, so the view gets the parent's layout
        // params without being attached. The next line then attaches it exactly once.
        this.view = activity.getLayoutInflater().inflate(R.layout.yj_view_grid_video_live2, viewGroup, false);
        viewGroup.addView(this.view);
        init(this.view);
        initVM();
        initViewData();
    }

    /**
     * Binds every widget by id; an id missing from the layout fails on a later dereference. One
     * LiveClickHandler serves the root and every button, dispatching on view id.
     */
    private void init(View root) {
        this.liveContainer = (LinearLayout) root.findViewById(R.id.liveview_container);
        this.addDeviceContainer = root.findViewById(R.id.add_container);
        this.addDeviceIcon = (ImageView) root.findViewById(R.id.add_device);
        this.disconnectedIcon = (ImageView) root.findViewById(R.id.disconnected_icon);
        this.viewMonitorDisconnected = root.findViewById(R.id.monitor_disconnected);
        this.disconnectedView = root.findViewById(R.id.disconnected_helper);
        this.no_more_device = root.findViewById(R.id.no_more_device);
        this.layoutAdd = root.findViewById(R.id.status_container);
        this.openSingleBtn = (Button) root.findViewById(R.id.open_single);
        this.reconnectButton = (Button) root.findViewById(R.id.reconnect_btn);
        this.menuDeleteBtn = (Button) root.findViewById(R.id.delete_btn);
        this.menuModifoyBtn = (Button) root.findViewById(R.id.modify_btn);
        this.mulitDeviceName = (TextView) root.findViewById(R.id.device_name);
        this.multiDeviceStatus = (TextView) root.findViewById(R.id.device_status);
        this.viewMonitorDisconnectedDes = (TextView) root.findViewById(R.id.txt_empty_tips_detail);
        this.view_no_more_device_cover = root.findViewById(R.id.cover_view);
        this.turningNoDevice = (ImageView) root.findViewById(R.id.turning_no_device);
        this.turningNoDevice.setVisibility(View.GONE);
        LiveClickHandler clickHandler = new LiveClickHandler(this);
        root.setOnClickListener(clickHandler);
        this.openSingleBtn.setOnClickListener(clickHandler);
        this.reconnectButton.setOnClickListener(clickHandler);
        this.menuDeleteBtn.setOnClickListener(clickHandler);
        this.menuModifoyBtn.setOnClickListener(clickHandler);
        this.addDeviceIcon.setOnClickListener(clickHandler);
        this.countDownView = (SingleCountDownView) root.findViewById(R.id.liveview_single_countdown);
        this.errorText = (TextView) root.findViewById(R.id.liveview_error);
        this.countDownView.setVisibility(View.GONE);
        this.errorText.setVisibility(View.GONE);
        this.loadingView = root.findViewById(R.id.liveview_loading);
        this.imgLoading = (ImageView) root.findViewById(R.id.liveview_loading_icon);
        this.txtLoadingTitle = (TextView) root.findViewById(R.id.liveview_progress_title_tv);
        this.txtLoadingContent = (TextView) root.findViewById(R.id.liveview_progress_text_tv);
        this.txtLoadingContent.setText(this.mContext.getString(R.string.yj_multi_loading));
        // The loading icon's background must be an AnimationDrawable, or this cast throws.
        this.loadingDrawable = (AnimationDrawable) this.imgLoading.getBackground();
    }

    /**
     * Observers are tied to baseActivity's lifecycle, so they receive updates only while it is
     * active and are removed when it is destroyed. Feature keys are initialised before observing.
     */
    private void initVM() {
        this.liveViewModel.initFeatureKeys();
        this.liveViewModel.getFeatureSetLiveData().observe(this.baseActivity, new FeatureSetObserver(this));
        this.liveViewModel.getMediaUrlLiveData().observe(this.baseActivity, new MediaUrlObserver(this));
    }

    /**
     * Lays the tile out for one of three cases. With a device it shows the live area, name and
     * status. An empty tile in edit mode shows the add or turning placeholder, chosen by type
     * 10002. An empty tile in view mode shows the no-more-device placeholder. updateDevice calls
     * this again, so branches reset visibilities left over from an earlier device.
     */
    private void initViewData() {
        if (this.liveViewModel.deviceInfo == null) {
            this.view_no_more_device_cover.setVisibility(View.GONE);
        }
        // A new bridge is made on every call. A monitor built earlier keeps the bridge it was
        // created with.
        this.callbackBridge = new LiveCallbackBridge(this);
        if (this.liveViewModel.deviceInfo != null) {
            this.layoutAdd.setVisibility(View.VISIBLE);
            this.mulitDeviceName.setText(this.liveViewModel.deviceInfo.deviceName);
            this.multiDeviceStatus.setText(this.liveViewModel.getOnlineStatusText());
            // Status color follows the device's online flag. setLiveState later overwrites both
            // text and color through updateStatusText.
            if (this.liveViewModel.deviceInfo.onlineStatus) {
                this.multiDeviceStatus.setTextColor(this.mContext.getResources().getColor(R.color.yj_device_status_online));
            } else {
                this.multiDeviceStatus.setTextColor(this.mContext.getResources().getColor(R.color.yj_device_status_normal));
            }
        } else {
            this.layoutAdd.setVisibility(View.GONE);
        }
        if (this.liveViewModel.deviceInfo != null) {
            initPlayerIfNeeded();
            Log.d("MonitorUtils", "initMonitorUtils  0");
            this.view_no_more_device_cover.setVisibility(View.VISIBLE);
            this.liveContainer.setVisibility(View.VISIBLE);
            this.addDeviceContainer.setVisibility(View.GONE);
            this.turningNoDevice.setVisibility(View.GONE);
            this.no_more_device.setVisibility(View.GONE);
            this.viewMonitorDisconnected.setVisibility(View.GONE);
        } else if (this.liveViewModel.editMode) {
            // Type 10002 uses the turning placeholder instead of the add-device container.
            if (this.liveViewModel.mType == 10002) {
                this.addDeviceContainer.setVisibility(View.GONE);
                this.turningNoDevice.setVisibility(View.VISIBLE);
            } else {
                this.addDeviceContainer.setVisibility(View.VISIBLE);
                this.turningNoDevice.setVisibility(View.GONE);
            }
            this.no_more_device.setVisibility(View.GONE);
            this.liveContainer.setVisibility(View.GONE);
            this.viewMonitorDisconnected.setVisibility(View.GONE);
        } else {
            this.addDeviceContainer.setVisibility(View.GONE);
            this.no_more_device.setVisibility(View.VISIBLE);
            this.liveContainer.setVisibility(View.GONE);
            this.viewMonitorDisconnected.setVisibility(View.GONE);
        }
        // Label pieces and color for the countdown view, set on every initViewData call.
        this.countDownView.withText(" ").withTextColor("#34BA7E").withTextPrefix("将在").withRetryText("s后重新连接");
        // When the countdown ends, CountDownEndListener restarts with flag 0, unless the countdown
        // can still retry.
        this.countDownView.setSingleCountDownEndListener(new CountDownEndListener(this));
    }

    /**
     * Replaces the device and redraws through initViewData, which may build a player. It then
     * starts with flag 0, so the ability query runs unless extraParams already holds a value for
     * the device.
     */
    public void updateDevice(DeviceInfo deviceInfo) {
        this.liveViewModel.setDeviceInfo(deviceInfo);
        initViewData();
        startLive(0);
    }

    /**
     * A new player is created only when the device has media info and its code differs from
     * liveViewModel.deviceCode. Otherwise monitor is kept as is.
     */
    final void initPlayerIfNeeded() {
        if (this.liveViewModel.deviceInfo != null && this.liveViewModel.deviceInfo.mediaInfo != null && !this.liveViewModel.deviceInfo.deviceCode.equals(this.liveViewModel.deviceCode)) {
            this.monitor = new UnitSdkMonitor(this.mContext, this.liveContainer, this.callbackBridge);
            this.liveViewModel.attachPlayer(this.monitor);
        }
    }

    /**
     * Stores the status even for an empty tile, but redraws only when a device is set. With notify
     * true, the host listener shows the loading message instead of the tile's own spinner. For
     * states 1 to 3, hideLoading is sent to the listener whatever notify is. Example:
     * setLiveState(2, false) stops the tile spinner and shows the disconnected panel with
     * yj_multi_disconnect. It also sets the status text from getStatusText(0), closes the menu and
     * logs an offline event. Unknown states only store the value.
     */
    final void setLiveState(int status, boolean notify) {
        this.liveViewModel.liveState = status;
        if (this.liveViewModel != null && this.liveViewModel.deviceInfo != null) {
            switch (status) {
                case 0:
                    if (notify && this.mListener != null) {
                        this.mListener.showMessage(this.mContext, this.mContext.getString(R.string.yj_multi_loading));
                    }
                    if (!notify) {
                        this.loadingView.setVisibility(View.VISIBLE);
                        this.txtLoadingContent.setVisibility(View.VISIBLE);
                        this.loadingDrawable.start();
                    }
                    updateStatusText(0);
                    this.viewMonitorDisconnected.setVisibility(View.GONE);
                    hideMenu();
                    return;
                case 1:
                    if (this.mListener != null) {
                        this.mListener.hideLoading();
                    }
                    if (!notify) {
                        this.loadingView.setVisibility(View.GONE);
                        this.txtLoadingContent.setVisibility(View.GONE);
                        this.loadingDrawable.stop();
                    }
                    // 0 is View.VISIBLE; this reveals the video area if an earlier state hid it.
                    if (this.liveContainer.getVisibility() != 0) {
                        this.liveContainer.setVisibility(View.VISIBLE);
                    }
                    // The cover over the live area goes away once playback is reported.
                    if (this.view_no_more_device_cover.getVisibility() == View.VISIBLE) {
                        this.view_no_more_device_cover.setVisibility(View.GONE);
                    }
                    this.viewMonitorDisconnected.setVisibility(View.GONE);
                    updateStatusText(1);
                    return;
                case 2:
                    if (this.mListener != null) {
                        this.mListener.hideLoading();
                    }
                    if (!notify) {
                        this.loadingView.setVisibility(View.GONE);
                        this.txtLoadingContent.setVisibility(View.GONE);
                        this.loadingDrawable.stop();
                    }
                    this.viewMonitorDisconnected.setVisibility(View.VISIBLE);
                    this.disconnectedIcon.setImageResource(R.drawable.yj_option_multi_live_disconnected);
                    this.viewMonitorDisconnectedDes.setText(R.string.yj_multi_disconnect);
                    updateStatusText(2);
                    hideMenu();
                    DeviceUtils.trackCustomEvent(this.mContext, "xz_livevideo_offline_show", null, null);
                    return;
                // Same as state 2 except for the not-supported description. Both use status text 2
                // and the same offline event.
                case 3:
                    if (this.mListener != null) {
                        this.mListener.hideLoading();
                    }
                    if (!notify) {
                        this.loadingView.setVisibility(View.GONE);
                        this.txtLoadingContent.setVisibility(View.GONE);
                        this.loadingDrawable.stop();
                    }
                    this.viewMonitorDisconnected.setVisibility(View.VISIBLE);
                    this.disconnectedIcon.setImageResource(R.drawable.yj_option_multi_live_disconnected);
                    this.viewMonitorDisconnectedDes.setText(R.string.yj_multi_not_support);
                    updateStatusText(2);
                    hideMenu();
                    DeviceUtils.trackCustomEvent(this.mContext, "xz_livevideo_offline_show", null, null);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Maps tile states to view-model status codes: 0 (loading) gives -1, 1 (playing) gives 1 and 2
     * (disconnected) gives 0. Loading and disconnected share the offline color; any other input
     * changes nothing.
     */
    private void updateStatusText(int status) {
        switch (status) {
            case 0:
                this.multiDeviceStatus.setText(this.liveViewModel.getStatusText(-1));
                this.multiDeviceStatus.setTextColor(this.mContext.getResources().getColor(R.color.yj_device_status_offline));
                return;
            case 1:
                this.multiDeviceStatus.setText(this.liveViewModel.getStatusText(1));
                this.multiDeviceStatus.setTextColor(this.mContext.getResources().getColor(R.color.yj_device_status_online));
                return;
            case 2:
                this.multiDeviceStatus.setText(this.liveViewModel.getStatusText(0));
                this.multiDeviceStatus.setTextColor(this.mContext.getResources().getColor(R.color.yj_device_status_offline));
                return;
            default:
                return;
        }
    }

    public void setOrder(int orderNum) {
        this.liveViewModel.orderNum = orderNum;
    }

    /**
     * Returns an empty string for an empty tile.
     */
    public String getDeviceCode() {
        return this.liveViewModel.deviceInfo != null ? this.liveViewModel.deviceInfo.deviceCode : "";
    }

    public void setListener(GridLiveListener listener) {
        this.mListener = listener;
    }

    public int getOrder() {
        return this.liveViewModel.orderNum;
    }

    /**
     * Acts only on a tile that has a device and is marked stopped. With media info, it blanks
     * rtspUrl, shows loading, clears isStopped and plays directly, skipping the ability query.
     * Without media info, it falls back to startLive(0).
     */
    public void restartLive() {
        Log.d("<<<<<", "restartLive " + this.liveViewModel.deviceInfo + " , " + this.liveViewModel.isStopped);
        if (this.liveViewModel.deviceInfo != null && this.liveViewModel.isStopped) {
            if (this.liveViewModel.deviceInfo.mediaInfo != null) {
                this.liveViewModel.deviceInfo.mediaInfo.rtspUrl = "";
                setLiveState(0, false);
                this.liveViewModel.isStopped = false;
                startPlayer();
                // The start action is recorded only on the direct-play path; the startLive
                // fallback records nothing here.
                ActionTracker.startLiveAction(this.liveViewModel.deviceInfo.deviceCode, 0, "", this.liveViewModel.deviceInfo.onlineStatus);
                return;
            }
            startLive(0);
        }
    }

    /**
     * Shows loading first, then picks a path. Example with no extraParams entry for the device:
     * flag 0 calls queryAbility, while flag 1 loads the feature set and then plays or loads media.
     * FeatureSetObserver passes flag 1 for a null feature set, so the query is not repeated.
     */
    public void startLive(int flag) {
        Log.d(">>>>>>>", "startLive," + this.liveViewModel.deviceInfo);
        if (this.liveViewModel.deviceInfo != null) {
            setLiveState(0, false);
            // Despite its name, this holds the value stored in the static extraParams map under
            // the device's code, not the code itself.
            String deviceCode = Constant2.extraParams.get(this.liveViewModel.deviceInfo.deviceCode);
            Log.d("<<<<<", "liveview " + deviceCode + " , " + flag + " , " + Constant2.extraParams);
            // Query the device ability first unless it is cached or flag is 1
            if (TextUtils.isEmpty(deviceCode) && flag != 1) {
                queryAbility();
            } else {
                this.liveViewModel.loadFeatureSet();
                // If media info is already present it plays. Otherwise isStopped is cleared so
                // MediaUrlObserver will act on later media results.
                if (this.liveViewModel.deviceInfo.mediaInfo != null) {
                    startPlayer();
                } else {
                    this.liveViewModel.isStopped = false;
                    loadMedia();
                }
            }
        }
    }

    /**
     * Always hides the spinner. The countdown and the view model are stopped only when a monitor
     * exists.
     */
    public void stopLive() {
        hideLoading();
        if (this.monitor != null) {
            stopCountDown();
            this.liveViewModel.stop();
        }
    }

    /**
     * Calls stop and then release on the view model, each guarded by the monitor being non-null.
     */
    public void stopAndReset() {
        stopLive();
        stopPlayer();
    }

    public void stopPlayer() {
        hideLoading();
        if (this.monitor != null) {
            stopCountDown();
            this.liveViewModel.release();
        }
    }

    /**
     * A play() result of 0 shows the video area, and 1 falls back to loading the media URL. Any
     * other value changes nothing here.
     */
    public void startPlayer() {
        int status = this.liveViewModel.play();
        Log.d("<><><>", "startIJK" + status);
        if (status == 0) {
            this.liveContainer.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            loadMedia();
        }
    }

    /**
     * Needs a non-null deviceInfo, which startLive checks before calling. It only hands the device
     * code to the view model.
     */
    public void queryAbility() {
        Log.d("<><><>", "queryAbility " + this.liveViewModel.deviceInfo.deviceCode);
        this.liveViewModel.setCurrentDeviceCode(this.liveViewModel.deviceInfo.deviceCode);
    }

    /**
     * Clears isStopped so MediaUrlObserver, which skips every result while isStopped is true, acts
     * on later updates. The start time is stamped with the current clock.
     */
    public void loadMedia() {
        Log.d("<><><>", "loadMedia " + System.currentTimeMillis());
        this.liveViewModel.isStopped = false;
        this.liveViewModel.setStartTime(System.currentTimeMillis());
    }

    /**
     * Returns true for any empty tile in view mode, and for an empty edit-mode tile when a
     * listener takes the request. Returns false for a tile with a device, or for an edit-mode tile
     * without a listener.
     */
    public boolean onAddDevice() {
        if (this.liveViewModel.deviceInfo == null) {
            if (!this.liveViewModel.editMode) {
                return true;
            }
            if (this.mListener != null) {
                this.mListener.onAddRequested(this);
                return true;
            }
        }
        return false;
    }

    /**
     * The device is cleared before stopping, so setLiveState no longer redraws this tile.
     * liveState -1 also keeps toggleMenu from opening the menu. The empty placeholder then follows
     * the current mode, using the same type 10002 rule as initViewData.
     */
    public void resetView() {
        this.liveViewModel.liveState = -1;
        this.liveViewModel.deviceInfo = null;
        stopLive();
        stopAndReset();
        if (this.liveViewModel.editMode) {
            if (this.liveViewModel.mType == 10002) {
                this.turningNoDevice.setVisibility(View.VISIBLE);
                this.addDeviceContainer.setVisibility(View.GONE);
            } else {
                this.addDeviceContainer.setVisibility(View.VISIBLE);
                this.turningNoDevice.setVisibility(View.GONE);
            }
            this.no_more_device.setVisibility(View.GONE);
            this.view_no_more_device_cover.setVisibility(View.GONE);
        } else {
            this.addDeviceContainer.setVisibility(View.GONE);
            this.turningNoDevice.setVisibility(View.GONE);
            this.no_more_device.setVisibility(View.VISIBLE);
            this.view_no_more_device_cover.setVisibility(View.VISIBLE);
        }
        this.liveContainer.setVisibility(View.GONE);
        this.viewMonitorDisconnected.setVisibility(View.GONE);
        this.layoutAdd.setVisibility(View.GONE);
        // Returns focus to the grid container once the tile's content is hidden.
        this.mParent.requestFocus();
    }

    /**
     * Affects only empty tiles. Entering edit mode sets editMode; leaving edit mode does not
     * clear it.
     */
    public void setEmptyState(boolean isEditMode) {
        if (this.liveViewModel.deviceInfo == null) {
            if (isEditMode) {
                // Unlike initViewData, this ignores type 10002 and shows the add container for
                // every empty edit-mode tile.
                this.addDeviceContainer.setVisibility(View.VISIBLE);
                this.no_more_device.setVisibility(View.GONE);
                this.liveViewModel.editMode = true;
                return;
            }
            this.addDeviceContainer.setVisibility(View.GONE);
            this.turningNoDevice.setVisibility(View.GONE);
            this.no_more_device.setVisibility(View.VISIBLE);
        }
    }

    public boolean isMenuVisible() {
        return this.disconnectedView.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing on type 10002 tiles. The menu opens only when it is hidden, a device is set and
     * liveState is not -1. In every other case, including an already open menu, it is hidden
     * without the focus and countdown steps that hideMenu adds.
     */
    public void toggleMenu() {
        if (this.liveViewModel.mType != 10002) {
            if (View.GONE == this.disconnectedView.getVisibility() && this.liveViewModel.deviceInfo != null && -1 != this.liveViewModel.liveState) {
                this.disconnectedView.setVisibility(View.VISIBLE);
                stopCountDown();
                // A load still in progress is stopped and shown as the disconnected panel behind
                // the menu, since the countdown was just cleared.
                if (this.loadingView.getVisibility() == View.VISIBLE) {
                    this.loadingView.setVisibility(View.GONE);
                    this.loadingDrawable.stop();
                    this.viewMonitorDisconnected.setVisibility(View.VISIBLE);
                }
                // Reconnect is offered only in state 2. In both branches focus goes to open-single
                // when visible, otherwise to modify.
                if (2 == this.liveViewModel.liveState) {
                    this.reconnectButton.setVisibility(View.VISIBLE);
                    if (this.openSingleBtn.getVisibility() == View.VISIBLE) {
                        this.openSingleBtn.requestFocus();
                    } else {
                        this.menuModifoyBtn.requestFocus();
                    }
                } else {
                    this.reconnectButton.setVisibility(View.GONE);
                    if (this.openSingleBtn.getVisibility() == View.VISIBLE) {
                        this.openSingleBtn.requestFocus();
                    } else {
                        this.menuModifoyBtn.requestFocus();
                    }
                }
                DeviceUtils.trackCustomEvent(this.mContext, "xz_livevideo_menu_click", null, null);
                return;
            }
            this.disconnectedView.setVisibility(View.GONE);
        }
    }

    /**
     * 0 is View.VISIBLE. When the menu is not shown, this returns false with no side effects.
     * Otherwise it hides the menu, returns focus to the grid container and hides the countdown.
     * setLiveState calls it for states 0, 2 and 3.
     */
    public boolean hideMenu() {
        if (this.disconnectedView.getVisibility() != 0) {
            return false;
        }
        this.disconnectedView.setVisibility(View.GONE);
        this.mParent.requestFocus();
        this.countDownView.setVisibility(View.GONE);
        return true;
    }

    private void hideLoading() {
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            this.loadingView.setVisibility(View.GONE);
            this.txtLoadingContent.setVisibility(View.GONE);
            this.loadingDrawable.stop();
        }
    }

    public void requestParentFocus() {
        this.mParent.requestFocus();
    }

    public void setFocusable(boolean focusable) {
        this.mParent.setFocusable(focusable);
    }

    /**
     * Runs only when the countdown can retry and the tile is not type 10002. It marks the tile
     * stopped so MediaUrlObserver drops results meanwhile, then hides both the error text and the
     * countdown. One of them is shown again based on startCountDown's result. 1000 shows the
     * network text, 1001 the connect-failure text and 1002 the countdown; any other result leaves
     * both hidden.
     */
    public void showReconnectResult() {
        if (this.countDownView.canRetry && this.liveViewModel.mType != 10002) {
            this.liveViewModel.isStopped = true;
            this.errorText.setVisibility(View.GONE);
            this.countDownView.setVisibility(View.GONE);
            int result = this.countDownView.startCountDown(this.mContext);
            Log.d("devtag", "result is " + result);
            switch (result) {
                case 1000:
                    this.errorText.setVisibility(View.VISIBLE);
                    this.countDownView.setVisibility(View.GONE);
                    this.errorText.setText(R.string.yj_multi_network);
                    return;
                case 1001:
                    this.errorText.setVisibility(View.VISIBLE);
                    this.countDownView.setVisibility(View.GONE);
                    this.errorText.setText(R.string.yj_multi_connect_failure);
                    return;
                case 1002:
                    this.errorText.setVisibility(View.GONE);
                    this.countDownView.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Resets the countdown and hides it along with the error text. This is also what the monitor's
     * hideLoading callback reaches through LiveCallbackBridge.
     */
    public void stopCountDown() {
        Log.d("devtag", "stopCountDown 1 " + this.countDownView.canRetry);
        this.countDownView.reset();
        this.countDownView.setVisibility(View.GONE);
        this.errorText.setVisibility(View.GONE);
    }

    /**
     * Only the listed codes change the disconnected description; any other code leaves the current
     * text.
     */
    private void showErrorMessage(int errorCode) {
        switch (errorCode) {
            case -110:
                this.viewMonitorDisconnectedDes.setText("摄像机已断开连接\n网络连 接超时");
                return;
            default:
                switch (errorCode) {
                    case -858797304:
                        this.viewMonitorDisconnectedDes.setText("摄像机已断开连接\n网络连接错误");
                        return;
                    case -825242872:
                    case -808465656:
                        this.viewMonitorDisconnectedDes.setText("摄像机已断开连接\n网络认证错误");
                        return;
                    default:
                        return;
                }
        }
    }


    /**
     * Implemented by the hosting page. Every call site checks mListener for null, so a tile
     * without a listener still plays. Its open, modify and delete buttons then only close the
     * menu.
     */
    public interface GridLiveListener {
        void hideLoading();

        void onAddRequested(GridLiveView gridLiveView);

        void onModifyRequested(GridLiveView gridLiveView);

        void onDeleteRequested(GridLiveView gridLiveView);

        void showMessage(Context context, String str);

        void onOpenSingle(DeviceInfo deviceInfo);
    }

    /**
     * Adapts monitor callbacks to this tile. Playback end starts the reconnect flow, hideLoading
     * only stops the countdown, play-state changes go to setLiveState and errors to
     * showErrorMessage.
     */
    class LiveCallbackBridge implements MonitorBase.MonitorCallback {
        private GridLiveView gridLiveView;

        public LiveCallbackBridge(GridLiveView gridLiveView) {
            this.gridLiveView = gridLiveView;
        }

        @Override
        public void onPlaybackEnded() {
            this.gridLiveView.showReconnectResult();
        }

        @Override
        public void hideLoading() {
            this.gridLiveView.stopCountDown();
        }

        @Override
        public void setPlayState(int state, boolean notify) {
            this.gridLiveView.setLiveState(state, notify);
        }

        @Override
        public void showError(int error) {
            this.gridLiveView.showErrorMessage(error);
        }
    }

    /**
     * One instance is shared by the root view and all tile buttons. It dispatches on view id; ids
     * with no branch are ignored.
     */
    class LiveClickHandler implements View.OnClickListener {
        GridLiveView gridView;

        public LiveClickHandler(GridLiveView gridLiveView) {
            this.gridView = gridLiveView;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            int vId = v.getId();
            if (R.id.open_single == vId) {
                Log.i(">>>>>>", "R.id.open_single");
                if (GridLiveView.this.mListener != null) {
                    GridLiveView.this.mListener.onOpenSingle(GridLiveView.this.liveViewModel.deviceInfo);
                }
                GridLiveView.this.hideMenu();
                DeviceUtils.trackCustomEvent(GridLiveView.this.mContext, "xz_livevideo_interdevice_click", null, null);
            } else if (R.id.reconnect_btn == vId) {
                Log.i(">>>>>>", "R.id.reconnect_btn");
                GridLiveView.this.hideMenu();
                GridLiveView.this.startLive(0);
                DeviceUtils.trackCustomEvent(GridLiveView.this.mContext, "xz_livevideo_reconnect_click", null, null);
            } else if (R.id.delete_btn == vId) {
                Log.i(">>>>>>", "R.id.delete_btn");
                if (GridLiveView.this.mListener != null) {
                    GridLiveView.this.mListener.onDeleteRequested(GridLiveView.this);
                }
                GridLiveView.this.hideMenu();
            } else if (R.id.modify_btn == vId) {
                Log.i(">>>>>>", "R.id.modify_btn");
                if (GridLiveView.this.mListener != null) {
                    GridLiveView.this.mListener.onModifyRequested(GridLiveView.this);
                }
                GridLiveView.this.hideMenu();
            } else if (R.id.add_device == vId) {
                Log.i(">>>>>>", "R.id.add_device");
                Log.d(">>>>>>", "onClick, add_device");
                GridLiveView.this.onAddDevice();
            } else if (R.id.grid_live_root == vId) {
                Log.i(">>>>>>", "R.id.grid_live_root");
                GridLiveView.this.toggleMenu();
            } else if (R.id.add_device_btn == vId) {
                Log.i(">>>>>>", "R.id.add_device_btn");
                Log.d(">>>>>>", "onClick, add_device_btn");
                GridLiveView.this.onAddDevice();
            }
        }
    }
}
