/*
 * Plays the live stream of one device. launch puts a DeviceInfo into the intent, loadDevice hands
 * it to MonitorViewModel, and startPlayer builds a UnitSdkMonitor that draws into the container
 * layout. onCreate registers the view model observers, reads the device and finds the views, and
 * creates the player only when the device carries media info. onResume shows the loading state and
 * calls startLive(0), which either checks the player or asks for stream data. Player events come
 * back through PlayerListenerImpl and drive showState, the retry countdown and the disconnect
 * tips, while the view model keeps the playback flags and the player controller.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.monitor.MonitorBase;
import com.cn21.ecloud.yj.monitor.UnitSdkMonitor;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.tv.activity.BaseActivity;
import com.cn21.ecloud.yj.tv.viewmodel.MonitorViewModel;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.tv.widget.view.SingleCountDownView;

/**
 * Live view for one device. Its observers follow BaseActivity's lifecycle.
 */
public class MonitorActivity1 extends BaseActivity implements LifecycleOwner {
    private MonitorBase player;
    private LinearLayout container;
    private ImageView controlUp;
    private ImageView controlDown;
    private ImageView controlLeft;
    private ImageView controlRight;
    public SingleCountDownView countDownView;
    private TextView errorText;
    private View directionLayout;
    private View disconnectedView;
    private TextView emptyTipsText;
    private Button reconnectButton;
    private MonitorBase.MonitorCallback playerListener;
    private Context mContext;
    public MonitorViewModel viewModel;
    private ProgressDialog loadingDialog;

    /**
     * The DeviceInfo travels as a serializable extra under "deviceInfo", which loadDevice reads
     * back with the same key.
     */
    public static void launch(Context mContext, DeviceInfo deviceInfo) {
        Intent intent = new Intent(mContext, MonitorActivity1.class);
        intent.putExtra("deviceInfo", deviceInfo);
        mContext.startActivity(intent);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yj_activity_monitor);
        viewModel = new MonitorViewModel(ApplicationEx.instance);
        mContext = this;
        observeViewModel();
        loadDevice();
        initViews();
        // Created before startPlayer, because startPlayer passes this listener into the player.
        playerListener = new PlayerListenerImpl();
        if (viewModel.deviceInfo != null && viewModel.deviceInfo.mediaInfo != null) {
            startPlayer();
        } else {
            // Without media info no player exists, so buffering is marked off.
            viewModel.isBuffering = false;
        }
        setupCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPaused is cleared before startLive so the view model sees the screen as active again.
        viewModel.isPaused = false;
        showState(0);
        Log.d("<><><>", "startLive 1");
        startLive(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped and the loading dialog dismissed before super.onDestroy tears down
        // the window.
        viewModel.stopPlayback();
        hideLoading();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press while retry is not allowed clears the countdown and error text; the event
        // is still passed on to super.
        if (!countDownView.canRetry) {
            hideCountDown();
        }
        return super.dispatchKeyEvent(event);
    }

    private void observeViewModel(){
        // Stream keys are set up before the observers are registered and before any data is
        // requested.
        viewModel.initStreamKeys();
        viewModel.getFeatureSetLiveData().observe(this,new FeatureSetObserver(this));
        viewModel.getMediaUrlLiveData().observe(this,new MediaUrlObserver(this));
    }

    public final void startPlayer() {
        if (viewModel.deviceInfo != null) {
            player = new UnitSdkMonitor(mContext, container, playerListener);
            // Auto start is off, so the stream waits for the view model's startPlayback call.
            player.setAutoStart(false);
            player.bindDevice(viewModel.deviceInfo);
            viewModel.setPlayerController(player);
            viewModel.isBuffering = true;
        }
    }

    private void setupCountDown() {
        // Configures the countdown as prefix, seconds, then retry suffix, in the project's green
        // colour.
        countDownView.withText(" ").withTextColor("#34BA7E").withTextPrefix("将在").withRetryText("s后重新连接");
        countDownView.setSingleCountDownEndListener(new CountDownFinishListener(this));
    }

    private void loadDevice() {
        Intent intent = this.getIntent();
        // Null if the activity was started without the extra; every later step checks deviceInfo
        // for null.
        DeviceInfo deviceInfo = (DeviceInfo) intent.getSerializableExtra("deviceInfo");
        viewModel.setDeviceInfo(deviceInfo);
    }


    private void initViews() {
        container = (LinearLayout) findViewById(R.id.monitor_container);
        emptyTipsText = (TextView) findViewById(R.id.txt_empty_tips_detail);
        directionLayout = findViewById(R.id.direction_control_layout);
        controlUp = (ImageView) findViewById(R.id.control_up);
        controlDown = (ImageView) findViewById(R.id.control_down);
        controlLeft = (ImageView) findViewById(R.id.control_left);
        controlRight = (ImageView) findViewById(R.id.control_right);
        disconnectedView = findViewById(R.id.monitor_disconected);
        reconnectButton = (Button) findViewById(R.id.reconnect_btn);
        reconnectButton.setOnClickListener(clickListener);
        // Runs before countDownView and errorText are looked up; state 0 uses only the dialog and
        // the two layouts found above.
        showState(0);
        countDownView = (SingleCountDownView) findViewById(R.id.monitor_single_count_down);
        countDownView.setVisibility(View.GONE);
        errorText = (TextView) findViewById(R.id.single_error);
        errorText.setVisibility(View.GONE);
    }

    // 0: loading, 1: playing, 2: disconnected
    public final void showState(int state) {
        switch (state) {
            case 0:
                showLoading();
                disconnectedView.setVisibility(View.GONE);
                directionLayout.setVisibility(View.GONE);
                break;
            case 1:
                hideLoading();
                disconnectedView.setVisibility(View.GONE);
                // Direction controls appear only while viewModel.isLoading is true; otherwise
                // their visibility is left unchanged, not hidden.
                if (viewModel.isLoading) {
                    directionLayout.setVisibility(View.VISIBLE);

                }
                break;
            case 2:
                hideLoading();
                disconnectedView.setVisibility(View.VISIBLE);
                directionLayout.setVisibility(View.GONE);
                // Focus moves to the reconnect button, and the offline view is counted with a
                // tracking event.
                reconnectButton.requestFocus();
                DeviceUtils.trackCustomEvent(mContext, "xz_livevideo_offline_show", null, null);
                break;
            default:
                break;
        }
    }

    public final void startLive(int needQuery) {
        Log.d("<><><>", "startLive MonitorActivity " + viewModel.deviceInfo);
        if (viewModel.deviceInfo != null) {
            showState(0);

            // A non-empty extra parameter for this device code, or needQuery 1, loads the feature
            // set and then plays; otherwise the device's ability is queried first. For example,
            // onResume passes 0, so a device with no stored entry goes to queryAbility.
            if (!TextUtils.isEmpty(Constant2.extraParams.get(viewModel.deviceInfo.deviceCode))
                    || needQuery == 1) {
                viewModel.loadFeatureSet();
                if (viewModel.deviceInfo.mediaInfo != null) {
                    checkPlayerState();
                } else {
                    loadMedia();
                }

            } else {
                queryAbility();
            }
        }

    }

    private void checkPlayerState() {
        int needPlay = viewModel.startPlayback();
        Log.d("<><><>", "startIJK" + needPlay);
        // startPlayback 0 reveals the container, 1 asks for media again through loadMedia, and any
        // other value changes nothing here.
        if (needPlay == 0) {
            container.setVisibility(View.VISIBLE);
        }else if(needPlay == 1){
            loadMedia();
        }
    }

    private void queryAbility() {
        Log.d("<><><>", "queryAbility");
        // The device code is passed as the url key for the view model to resolve.
        viewModel.setUrl(viewModel.deviceInfo.deviceCode);
    }

    private void loadMedia() {
        Log.d("<><><>", "loadMedia " + System.currentTimeMillis());
        viewModel.resolveDecodeFlag();
        long result = System.currentTimeMillis();
        // The current time in milliseconds is handed over as the position after the decode flag is
        // resolved.
        viewModel.setPosition(result);
    }

    // Maps the player's error codes to the disconnect tip text
    private void showErrorTips(int what) {
        switch (what) {
            case -858797304:
                emptyTipsText.setText("摄像机已断开连接\n网络连接错误");
                break;
            case -825242872:
            case -808465656:
                emptyTipsText.setText("摄像机已断开连接\n网络认证错误");
                break;
            case -110:
                emptyTipsText.setText("摄像机已断开连接\n网络连 接超时");
                break;
            // Unlisted codes leave the previous tip text unchanged.
            default:
                break;
        }

    }

    /**
     * Field initializers run when the activity is constructed, so this listener exists before
     * initViews attaches it to the reconnect button.
     */
    private View.OnClickListener clickListener = new RetryClickListener(this);

    public void updateErrorState() {
        // Only when retry is allowed: both views are hidden, then the countdown result picks the
        // view. 1000 and 1001 show a network or connect failure text, 1002 shows the countdown,
        // and any other result leaves both hidden.
        if (countDownView.canRetry) {
            errorText.setVisibility(View.GONE);
            countDownView.setVisibility(View.GONE);
            int result =countDownView.startCountDown(mContext);
            switch (result){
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

                case 1002:
                    errorText.setVisibility(View.GONE);
                    countDownView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public final void hideCountDown() {
        // The countdown is reset before it is hidden, so the next start begins fresh.
        countDownView.reset();
        countDownView.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Inner class, so each callback runs on this activity's views and view model.
     */
    class PlayerListenerImpl implements MonitorBase.MonitorCallback {

        @Override
        public void onPlaybackEnded() {
            updateErrorState();
        }

        @Override
        public void hideLoading() {
            // The player's hideLoading clears the countdown and error text; the loading dialog is
            // closed through setPlayState instead.
            hideCountDown();
        }

        @Override
        public void setPlayState(int state, boolean shouldCheckPlayer) {
            // shouldCheckPlayer is not used; the state alone picks the view.
            showState(state);
        }

        @Override
        public void showError(int what) {
            showErrorTips(what);
        }
    }
    private void showLoading(){
        // One dialog is reused; its message is set again on every show.
        if (loadingDialog == null) {
            loadingDialog =new ProgressDialog(mContext);
        }
        loadingDialog.setMessage(getString(R.string.yj_monitor_loading));
        loadingDialog.show();
    }
    private void hideLoading(){
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
