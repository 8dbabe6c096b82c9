/*
 * Drives one camera tile on a TV screen: it inflates its layout into the given parent, shows an
 * add-device placeholder, a locked or disconnected overlay, or a live player, and reports user
 * actions through SingleLiveListener. Playback runs startLive, then either fetchFeatures, whose
 * FeatureSetCallback calls startLive again, or requestLive with a MediaLoadCallback, then
 * startPlayer on the MonitorBase player. Player events come back through PlayerEventForwarder into
 * setLiveState, showCountDownError and showDisconnectReason, and CountDownFinishListener calls
 * startLive when the retry countdown ends. Feature sets and ability markers are shared per device
 * code in the static maps of Constant2, and initMonitor builds a new player only when the bound
 * device code changes.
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
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.cloudvideo.DeviceAbilityLoader;
import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.util.device.DeviceStore;
import com.cn21.ecloud.yj.util.crypto.CipherUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.FeatureSet;
import com.cn21.ecloud.yj.tv.widget.VerificationDialogFragment2;
import com.cn21.ecloud.yj.tv.widget.callback.ClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个摄像机的监控画面
 *
 */
public class SingleLiveView implements VerificationDialogFragment2.VerificationCallback {

    /**
     * Values of liveState; INITIAL_LIVE_STATE (0) is declared further down, and -1 means no state
     * has been set since creation or deletion.
     */
    private static final int SUCCESS = 1;
    private static final int STATE_NO_RESPONSE = 2;

    /**
     * Read by FeatureSetCallback to persist feature sets.
     */
    Context mContext;
    private MonitorBase player;
    private View view;
    private int liveState = -1;
    /**
     * startPlayer discards the cached URL when more than four minutes have passed since this
     * timestamp.
     */
    long startTime = 0;
    /**
     * Stamped by requestLive and sent with the URL request; pauseLive and destroyLive reset it to
     * 0.
     */
    long lastRequestTime;

    public boolean enabled = false;
    /**
     * Gates restartLive. MediaLoadCallback clears it when a stream URL arrives.
     */
    boolean restartable = true;
    private int order;
    // 播放器父控件
    private LinearLayout liveContainer;
    // 播放器父控件:控件显示状态 view
    private View statusContainer;
    // 空的添加设备状态 view
    private View addContainer;
    // 空的添加设备状态 自动flag
    private boolean emptyAddVisible;
    // 没有更多设备状态 view
    private View noMoreDeviceView;

    // 添加设备按钮
    private Button addDeviceButton;

    /**
     * Package-visible so CountDownFinishListener can read canRetry.
     */
    SingleCountDownView countDownView;
    private TextView errorText;

    private TextView progressText;
    private TextView progressTitleText;

    private View loadingView;
    private ImageView loadingIcon;
    private AnimationDrawable loadingAnimation;

    // 弹出显示的菜单视图[修改，删除，重连..]
    private View disconnectedHelper;
    private boolean reconnecting;
    // 所在主页父控件view
    private View mParent;


    // 断开连接覆盖View, 有锁定状态时有异化显示
    private ImageView disconnectedIcon;
    private TextView detailText;
    private View disconnectedView;
    // 覆盖层
    private View coverView;

    private DeviceLoader liveApi;  //播放接口
    /**
     * Package-visible for FeatureSetCallback and CountDownFinishListener; null means an empty
     * tile.
     */
    DeviceInfo device;
    private DeviceAbilityLoader featureApi;
    private PlayerEventForwarder playerCallback;
    /**
     * Device code the current player was built for; initMonitor builds a new player whenever
     * device.deviceCode differs, and destroyLive nulls it so the next initMonitor rebuilds.
     */
    private String deviceCode = "";
    /**
     * Either 0 or 1, set by updateStreamType right before each URL request.
     */
    private String streamType;

    private Button reconnectButton;
    private Button deleteButton;
    private Button modifyButton;

    private TextView deviceNameText;
    private TextView deviceStatusText;
    private SingleLiveListener liveListener;

    /**
     * Inflates and attaches the tile immediately; the device may be null, which gives the
     * add-device placeholder.
     */
    public SingleLiveView(DeviceInfo device, Activity context, ViewGroup parent, boolean emptyAddVisible) {

        this.device = device;
        this.mParent = parent;
        this.mContext = context;
        this.emptyAddVisible = emptyAddVisible;
        // Passing parent with attachToRoot false resolves layout params, and the explicit addView
        // then attaches the view once.
        view = context.getLayoutInflater().inflate(R.layout.yj_view_single_video_live, parent, false);
        parent.addView(view);
        // bindViews must run first because updateView reads every view field.
        bindViews(view);
        updateView();
    }

    /**
     * Caches all child views and routes the root and every button through one listener that
     * dispatches by view id.
     */
    private void bindViews(View view) {
        liveContainer = (LinearLayout) view.findViewById(R.id.single_liveview_container);

        addContainer = view.findViewById(R.id.add_container);
        addDeviceButton = (Button) view.findViewById(R.id.add_device_btn);
        disconnectedIcon = (ImageView) view.findViewById(R.id.disconnected_icon);
        disconnectedView = view.findViewById(R.id.monitor_disconnected);
        disconnectedHelper = view.findViewById(R.id.disconnected_helper);
        noMoreDeviceView = view.findViewById(R.id.no_more_device);
        statusContainer = view.findViewById(R.id.status_container);
        reconnectButton = (Button) view.findViewById(R.id.reconnect_btn);
        deleteButton = (Button) view.findViewById(R.id.delete_btn);
        modifyButton = (Button) view.findViewById(R.id.modify_btn);
        deviceNameText = (TextView) view.findViewById(R.id.device_name);
        deviceStatusText = (TextView) view.findViewById(R.id.device_status);
        detailText = (TextView) view.findViewById(R.id.txt_empty_tips_detail);
        coverView = view.findViewById(R.id.cover_view);

        OnLiveViewClickListener clickListener = new OnLiveViewClickListener(this);
        view.setOnClickListener(clickListener);
        reconnectButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        modifyButton.setOnClickListener(clickListener);
        addDeviceButton.setOnClickListener(clickListener);

        countDownView = (SingleCountDownView) view.findViewById(R.id.liveview_single_countdown);
        errorText = (TextView) view.findViewById(R.id.liveview_error);

        countDownView.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);

        loadingView = view.findViewById(R.id.liveview_loading);
        loadingIcon = (ImageView) view.findViewById(R.id.liveview_loading_icon);
        progressTitleText = (TextView) view.findViewById(R.id.liveview_progress_title_tv);
        progressText = (TextView) view.findViewById(R.id.liveview_progress_text_tv);
        progressText.setText(mContext.getString(R.string.yj_multi_loading));
        // The loading icon's background must be an AnimationDrawable or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
    }


    /**
     * Rebuilds the loaders and player forwarder, then shows one of three layouts: the locked
     * overlay, the live container with its cover, or the add placeholder when device is null.
     */
    private void updateView() {
        if (device == null) {//无设备界面
            coverView.setVisibility(View.GONE);
            addDeviceButton.requestFocus();
        }
        liveApi = new DeviceLoader(mContext);
        featureApi = new DeviceAbilityLoader(mContext);
        playerCallback = new PlayerEventForwarder(this);
        //绑定设备信息
        if (device != null) {
            statusContainer.setVisibility(View.VISIBLE);
            deviceNameText.setText(device.deviceName);
            deviceStatusText.setText(getOnlineText(device.onlineStatus));
            if (device.onlineStatus) {
                deviceStatusText.setTextColor(mContext.getResources().getColor(R.color.yj_device_status_online));
            } else {
                deviceStatusText.setTextColor(mContext.getResources().getColor(R.color.yj_device_status_normal));
            }
        } else {
            statusContainer.setVisibility(View.GONE);
        }

        if (device != null) {
            // initMonitor builds nothing when mediaInfo is missing.
            initMonitor();
            Log.d("MonitorUtils", "initMonitorUtils  0");
            String pwd = this.decodePassword(device.getPassword());
            // When the lock check holds, the live area turns invisible and the disconnected
            // overlay shows the locked icon and message.
            if (isPasswordLocked(pwd)) {
                liveContainer.setVisibility(View.INVISIBLE);
                addContainer.setVisibility(View.GONE);
                noMoreDeviceView.setVisibility(View.GONE);
                disconnectedView.setVisibility(View.VISIBLE);
                disconnectedIcon.setImageResource(R.drawable.yj_option_multi_live_locked);
                detailText.setText(R.string.yj_multi_device_locked);
            } else {
                coverView.setVisibility(View.VISIBLE);
                liveContainer.setVisibility(View.VISIBLE);
                addContainer.setVisibility(View.GONE);
                noMoreDeviceView.setVisibility(View.GONE);
                disconnectedView.setVisibility(View.GONE);
            }
        } else {
            addContainer.setVisibility(View.VISIBLE);
            addDeviceButton.requestFocus();
            noMoreDeviceView.setVisibility(View.GONE);
            liveContainer.setVisibility(View.GONE);
            disconnectedView.setVisibility(View.GONE);
        }

        // CountDownRunnable assembles the prefix, the seconds wrapped in a font tag of this color,
        // and the retry suffix.
        countDownView.withText(" ").withTextColor("#34BA7E").withTextPrefix("将在").withRetryText("s后重新连接");
        countDownView.setSingleCountDownEndListener(new CountDownFinishListener(this));
    }


    /**
     * 是否锁定
     */
    private boolean isPasswordLocked(String pwd) {
        return false;
    }

    /**
     * 密码解密
     */
    private String decodePassword(String password) {

        // Returns null for a null or empty password; otherwise decrypts it with two arguments
        // assembled from the encoded constants through DeviceUtil.
        String p = "T2xKZGxO";
        String src = StringDecoder.decode(p);
        String p1 = "RkpqbEZh";
        String src1 = StringDecoder.decode(p1);
        return TextUtils.isEmpty(password) ? null : CipherUtils.decrypt(password, DeviceUtil.interleave(DeviceUtil.shiftToString(0) + src), DeviceUtil.interleave(DeviceUtil.shiftToString(1) + src1));
    }


    @Override
    public void onVerifyDialog(ClickCallback clickCallback) {
    }

    @Override
    public void onForgetPassword() {
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Empty string for an empty tile, so callers need no null check.
     */
    public String getDeviceCode() {
        return (device != null) ? device.deviceCode : "";
    }

    public void setLiveListener(SingleLiveListener liveListener) {
        this.liveListener = liveListener;
    }

    /**
     * Host callbacks; showLoading and hideLoading are driven from setLiveState, the rest from
     * clicks and handleAddDevice.
     */
    public interface SingleLiveListener {
        void onAddDevice(SingleLiveView liveView);

        void onModifyDevice(SingleLiveView liveView);

        void onDeleteDevice(SingleLiveView liveView);

        void onOpenSingle(DeviceInfo device);

        void showLoading(Context context, String text);

        void hideLoading();
    }

    /**
     * 设置设备
     */
    public void setDevice(DeviceInfo device) {
        // Rebinds the tile and starts with source 1, so a device without mediaInfo requests a
        // stream URL right away.
        this.device = device;
        updateView();
        startLive(SUCCESS, 0);
    }

    private static final int INITIAL_LIVE_STATE = 0;

    /**
     * Called by PlayerEventForwarder and before each player start; values other than 0, 1 and 2
     * are stored without changing the UI. Only the no-response state shows the disconnected
     * overlay, whose text showDisconnectReason may later refine.
     */
    final void setLiveState(int liveState) {// 播放器状态回调及开始监控时调用
        this.liveState = liveState;
        switch (liveState) {
            case INITIAL_LIVE_STATE:
                if (liveListener != null) {
                    liveListener.showLoading(mContext, mContext.getString(R.string.yj_multi_loading));
                }
                updateDeviceStatus(INITIAL_LIVE_STATE);
                disconnectedView.setVisibility(View.GONE);
                hideHelper();
                break;
            case SUCCESS:
                if (liveListener != null) {
                    liveListener.hideLoading();
                }
                // Success reveals the player and drops the cover placed by updateView.
                if (liveContainer.getVisibility() != View.VISIBLE) {
                    liveContainer.setVisibility(View.VISIBLE);
                }
                if (coverView.getVisibility() == View.VISIBLE) {
                    coverView.setVisibility(View.GONE);
                }
                disconnectedView.setVisibility(View.GONE);
                updateDeviceStatus(SUCCESS);
                break;
            case STATE_NO_RESPONSE:
                if (liveListener != null) {
                    liveListener.hideLoading();
                }
                disconnectedView.setVisibility(View.VISIBLE);
                if (reconnecting) {
                }
                disconnectedIcon.setImageResource(R.drawable.yj_monitor_control_disconnected);
                detailText.setText(R.string.yj_multi_disconnect);
                updateDeviceStatus(STATE_NO_RESPONSE);
                hideHelper();
                DeviceUtils.trackCustomEvent(mContext, "xz_livevideo_offline_show", null, null);
                break;
        }
    }

    /**
     * Maps a liveState to the status label: 1 gives online, 2 gives offline, 0 gives connecting;
     * the last two share the offline color, and other values change nothing.
     */
    private void updateDeviceStatus(int offOnStatus) {
        switch (offOnStatus) {
            case 1:
                deviceStatusText.setText(getStatusText(1));
                deviceStatusText.setTextColor(mContext.getResources().getColor(R.color.yj_device_status_online));
                break;
            case 2:
                deviceStatusText.setText(getStatusText(0));
                deviceStatusText.setTextColor(mContext.getResources().getColor(R.color.yj_device_status_offline));
                break;
            case 0:
                deviceStatusText.setText(getStatusText(-1));
                deviceStatusText.setTextColor(mContext.getResources().getColor(R.color.yj_device_status_offline));
                break;
        }
    }

    /**
     * Returns true only for an empty tile with a listener, telling the caller the action was
     * handled.
     */
    public boolean handleAddDevice() {
        if (device == null && liveListener != null) {
            liveListener.onAddDevice(this);
            return true;
        }
        return false;
    }

    /**
     * Affects only empty tiles. true shows the add button and sets emptyAddVisible so a later
     * deletion returns to it; false shows the no-more-devices view but leaves the flag as it was.
     */
    public void setEmptyState(boolean empty) {
        if (device == null) {
            if (empty) {
                addContainer.setVisibility(View.VISIBLE);
                addDeviceButton.requestFocus();
                noMoreDeviceView.setVisibility(View.GONE);
                emptyAddVisible = true;
            } else {
                addContainer.setVisibility(View.GONE);
                noMoreDeviceView.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isHelperVisible() {
        return (disconnectedHelper.getVisibility() == View.VISIBLE ? true : false);
    }

    /**
     * Opens the helper only if it is GONE, a device is bound, and the tile is locked or has any
     * live state; otherwise it hides it. Opening resets the countdown and shows reconnect only
     * after no response.
     */
    public void toggleHelper() {
        // 异化显示控制
        if ((View.GONE == disconnectedHelper.getVisibility()) && (device != null) && (isPasswordLocked(decodePassword(device.getPassword())) || (-1 != liveState))) {
            disconnectedHelper.setVisibility(View.VISIBLE);
            resetCountDown();
            if (STATE_NO_RESPONSE == liveState) {
                reconnectButton.setVisibility(View.VISIBLE);
                modifyButton.requestFocus();
            } else {
                reconnectButton.setVisibility(View.GONE);
                modifyButton.requestFocus();
            }

        } else {
            disconnectedHelper.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when it actually closed the helper, moving focus back to the parent.
     */
    public boolean hideHelper() {
        if (disconnectedHelper.getVisibility() == View.VISIBLE) {
            disconnectedHelper.setVisibility(View.GONE);
            mParent.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Adapts player callbacks to the owning tile: end of playback starts the retry countdown,
     * hideLoading resets it, and state and error changes go to setLiveState and
     * showDisconnectReason.
     */
    class PlayerEventForwarder implements MonitorBase.MonitorCallback {
        private SingleLiveView owner;

        public PlayerEventForwarder(SingleLiveView owner) {
            this.owner = owner;
        }

        @Override
        public void onPlaybackEnded() {
            owner.showCountDownError();
        }

        @Override
        public void hideLoading() {
            owner.resetCountDown();
        }

        @Override
        public void setPlayState(int state, boolean fromError) {
            owner.setLiveState(state);
        }

        @Override
        public void showError(int errorCode) {
            owner.showDisconnectReason(errorCode);
        }
    }

    /**
     * Restarts only while restartable is set. With mediaInfo it clears the URL so startPlayer must
     * fetch a fresh one; without it, startLive(1, 0) requests it.
     */
    public void restartLive() {
        Log.d(">>>>>>>", "restartLive," + device);
        if (device != null && restartable) {
            if (device.mediaInfo != null) {
                device.mediaInfo.rtspUrl = "";
                setLiveState(INITIAL_LIVE_STATE);
                startPlayer();
                ActionTracker.startLiveAction(device.deviceCode, 0, "", device.onlineStatus);
            } else {
                startLive(1, 0);
            }
        }
    }

    /**
     * @param source 1：外部调用，无播放信息时请求播放地址；0：能力查询回调里调用
     * @param retryCount 1：能力查询失败后调用，不再查询能力
     */
    public void startLive(int source, int retryCount) {
        // Example: with mediaInfo but no extraParams entry, fetchFeatures runs and
        // FeatureSetCallback calls back with (0, 0) after storing the entry, or with (0, 1) on
        // failure; either way the second pass reaches startPlayer. Without mediaInfo only source 1
        // requests a URL.
        Log.d(">>>>>>>", "startLive," + (device == null ? null : device.deviceCode));
        if (device != null) {
            Log.i(">>>>>>", "mediaInfo, " + device.mediaInfo);
            if (device.mediaInfo != null) {
                decodePassword(device.getPassword());
                // FeatureSetCallback stores an entry here after a successful ability query.
                String authType = Constant2.extraParams.get(device.deviceCode);
                if (authType != null || retryCount == 1) {
                    device.featureSet = Constant2.featureSets.get(device.deviceCode);
                    // app 被系统干掉后,featureSets 数据为空,这里重新从本地加载
                    if (device.featureSet == null) {
                        Constant2.featureSets = DeviceStore.loadFeatureSets(mContext);
                        device.featureSet = Constant2.featureSets.get(device.deviceCode);
                    }
                    if (device.mediaInfo != null) {
                        setLiveState(INITIAL_LIVE_STATE);
                        startPlayer();
                    }
                } else {
                    fetchFeatures();
                }
            } else {
                if (1 == source) {
                    requestLive();
                }
            }
        }
    }


    public void requestParentFocus() {
        mParent.requestFocus();
    }

    /**
     * Precondition: device and mediaInfo are non-null. A usable URL plays on the existing player,
     * or does nothing if none is built; an empty or stale URL re-enables restarts and requests a
     * new one.
     */
    private void startPlayer() {
        //判断startTime距离当前时间，大于240000毫秒，也就是4分钟 rtspUrl 置空
        Log.d("wangchl", "startUnitsdk");
        if ((System.currentTimeMillis() - startTime) > 4 * 60 * 1000) {
            device.mediaInfo.rtspUrl = "";
        }
        if (!TextUtils.isEmpty(device.mediaInfo.rtspUrl)) {
            if (player != null) {
                ActionTracker.startLiveAction(device.deviceCode, 0, "", device.onlineStatus);
                liveContainer.setVisibility(View.VISIBLE);
                player.startPlaybackIfReady();
            }
        } else {
            // Re-arming restartable here lets restartLive run again after this new URL request.
            restartable = true;
            requestLive();
        }
    }


    /**
     * 获取单个摄像机属性
     */

    private void fetchFeatures() {
        // Asks for these three properties; FeatureSetCallback stores the result and continues
        // startLive.
        List<String> properties = new ArrayList<>();
        properties.add("h265Supoort");
        properties.add("mainStreamCode");
        properties.add("subStreamCode");
        featureApi.loadDeviceAbility(device.deviceCode, properties, new FeatureSetCallback(this));
    }

    // 清除播放状态
    public void pauseLive() {
        // Stops playback but keeps the player object; restartable is reset so restartLive can
        // resume it, and the countdown is reset.
        Log.d(">>>>>>>", "pauseLive," + (device == null ? null : device.deviceCode));
        lastRequestTime = 0;
        hideLoading();
        if (player != null) {
            restartable = true;
            resetCountDown();
            player.stopVideoPlay();
        }
    }

    /**
     * Acts only while the tile's own loading view is visible, so the animation is stopped once.
     */
    private void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    // 不使用该页面
    public void stopLive() {
        pauseLive();
        destroyLive();
    }

    /**
     * Destroys the player and nulls deviceCode, so the next initMonitor finds no match and builds
     * a new player.
     */
    public void destroyLive() {
        lastRequestTime = 0;
        deviceCode = null;
        Log.d(">>>>>>>", "destroyLive," + (device != null ? device.deviceCode : null) + " , " + player);
        hideLoading();
        if (player != null) {
            restartable = true;
            resetCountDown();
            player.destroyPlayer();
        }
    }

    /**
     * Requires a non-null device.deviceCode once mediaInfo is present. The player is created with
     * autostart off and bound to the device; startPlayer later calls startPlaybackIfReady.
     */
    final void initMonitor() {
        Log.d("MonitorUtils", "initMonitorUtils  1");
        if (device != null && device.mediaInfo != null) {
            Log.d("MonitorUtils", "initMonitorUtils  2");
            if (device.deviceCode.equals(deviceCode) == false) {
                Log.d("MonitorUtils", "initMonitorUtils  4");
                player = new UnitSdkMonitor(mContext, liveContainer, playerCallback);
                player.setAutoStart(false);
                deviceCode = device.deviceCode;
                player.bindDevice(device);
            }
        }
    }

    /**
     * Clears the device and liveState before stopping, which also keeps toggleHelper from opening;
     * emptyAddVisible then picks the add placeholder or the no-more-devices view.
     */
    public void onDeviceDeleted() {
        /*主要是用来将用用于显示信息的控件隐藏*/
        liveState = -1;
        device = null;
        pauseLive();
        // stopLive runs pauseLive again and then destroys the player.
        stopLive();
        if (emptyAddVisible) {
            Log.d("LiveView", "删除画面1");
            addContainer.setVisibility(View.VISIBLE);
            addDeviceButton.requestFocus();
            noMoreDeviceView.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
        } else {
            Log.d("LiveView", "删除画面2");
            addContainer.setVisibility(View.GONE);
            noMoreDeviceView.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
        }
        liveContainer.setVisibility(View.GONE);
        disconnectedView.setVisibility(View.GONE);
        statusContainer.setVisibility(View.GONE);

        mParent.requestFocus();//重新分配焦点
    }

    public void setAddFocusable(boolean focus) {
        addDeviceButton.setFocusable(focus);
        if (focus) {
            addDeviceButton.requestFocus();
        }
    }

    public void setFocusable(boolean focus) {
        mParent.setFocusable(focus);
    }

    /**
     * 0 is offline, 1 online and -1 connecting; any other value gets the unknown-state label.
     */
    private String getStatusText(int onOffline) {
        if (onOffline == 0) {
            return "离线";
        } else if (onOffline == 1) {
            return "在线";
        } else if (onOffline == -1) {
            return "连接中";
        }
        return "未知状态";
    }

    private String getOnlineText(boolean online) {
        return getStatusText(online ? 1 : 0);
    }

    /**
     * Acts only when canRetry is set. The result of startCountDown picks the display: 1000 shows
     * the network message, 1001 the connection-failure message, 1002 the countdown; any other
     * result leaves both hidden.
     */
    public void showCountDownError() {//倒计时显示mode1
        if (countDownView.canRetry) {
            errorText.setVisibility(View.GONE);
            countDownView.setVisibility(View.GONE);
            int result = countDownView.startCountDown(mContext);
            Log.d("wangchl", "result is " + result);
            switch (result) {
                case 1000:
                    errorText.setVisibility(View.VISIBLE);
                    countDownView.setVisibility(View.GONE);
                    errorText.setText(R.string.yj_multi_network);
                    break;
                case 1001:
                    errorText.setVisibility(View.VISIBLE);
                    countDownView.setVisibility(View.GONE);
                    errorText.setText(R.string.yj_multi_connect_failure);
                    break;
                case 1002:// 重连
                    errorText.setVisibility(View.GONE);
                    countDownView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Only these codes change detailText, two of them sharing the authentication message; any
     * other code keeps the text set by setLiveState.
     */
    private void showDisconnectReason(int errorCode) {
        //根据具体错误码 动态展示文字
        switch (errorCode) {
            case -110:
                detailText.setText("摄像机已断开连接\n网络连 接超时");
                break;
            case -825242872:
                detailText.setText("摄像机已断开连接\n网络认证错误");
                break;
            case -808465656:
                detailText.setText("摄像机已断开连接\n网络认证错误");
                break;
            case -858797304:
                detailText.setText("摄像机已断开连接\n网络连接错误");
                break;
        }
    }

    //倒计时显示mode2
    public void resetCountDown() {
        // Acts only when canRetry is false, the same condition under which CountDownFinishListener
        // restarts playback; it resets the countdown and hides both the countdown and the error
        // text.
        if (!countDownView.canRetry) {
            countDownView.reset();
            countDownView.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks by view id, and unmatched ids do nothing. Open, delete and modify hand off
     * to the listener and close the helper, reconnect closes it and calls startLive(1, 0), and the
     * grid root id toggles the helper.
     */
    class OnLiveViewClickListener implements View.OnClickListener {

        SingleLiveView owner;

        public OnLiveViewClickListener(SingleLiveView owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.open_single == id) {
                Log.i(">>>>>>", "R.id.open_single");
                if (liveListener != null) {
                    liveListener.onOpenSingle(device);
                }
                hideHelper();
            } else if (R.id.reconnect_btn == id) {
                Log.i(">>>>>>", "R.id.reconnect_btn");
                hideHelper();
                startLive(1, 0);
                DeviceUtils.trackCustomEvent(mContext, "xz_livevideo_reconnect_click", null, null);
            } else if (R.id.delete_btn == id) {
                Log.i(">>>>>>", "R.id.delete_btn");
                if (liveListener != null) {
                    liveListener.onDeleteDevice(SingleLiveView.this);
                }
                hideHelper();
            } else if (R.id.modify_btn == id) {
                Log.i(">>>>>>", "R.id.modify_btn");
                if (liveListener != null) {
                    liveListener.onModifyDevice(SingleLiveView.this);
                }
                hideHelper();
            } else if (R.id.add_device_btn == id) {
                Log.i(">>>>>>", "R.id.add_device_btn");
                Log.d(">>>>>>", "onClick, add_device_btn");
                handleAddDevice();
            } else if (R.id.grid_live_root == id) {
                Log.i(">>>>>>", "R.id.grid_live_root");
                toggleHelper();
            }
        }

    }

    /**
     * The stream type is chosen before stamping the request time, which goes to loadMediaUrl
     * together with a MediaLoadCallback.
     */
    private void requestLive() {
        updateStreamType();
        lastRequestTime = System.currentTimeMillis();
        liveApi.loadMediaUrl(device.deviceCode, streamType, new MediaLoadCallback(this), true, lastRequestTime);
    }

    /**
     * Precedence: a cached feature set whose main stream is h264 gives 0; otherwise a function
     * list containing 1033 gives 0 and one without it gives 1, and with no such list it is 1.
     * Example: main stream h265 and no list gives 1. Requires a non-null device.
     */
    public void updateStreamType() {
        FeatureSet fs = Constant2.featureSets.get(device.deviceCode);
        if (fs != null && "h264".equals(fs.mainStreamCode)) {
            streamType = "0";
        } else if (Constant2.iptvFunction != null && Constant2.iptvFunction.functionIds != null) {
            if (Constant2.iptvFunction.functionIds.contains("1033")) {
                streamType = "0";
            } else {
                streamType = "1";
            }
        } else {
            streamType = "1";
        }
    }
}
