/*
 * Home screen of the TV app. It builds the menu tiles, asks MainViewModel for the device model,
 * category list, client version, user name and function set, and switches between the options,
 * error and disconnect layouts as results come in. Observer and listener objects are built with a
 * reference to this activity, and several of its methods are package-private final. onCreate finds
 * the views before it registers observers and starts loading. onResume posts a refresh task that
 * onPause removes, and the back key opens an exit dialog instead of closing the screen.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.device.DeviceStore;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;
import com.cn21.ecloud.yj.tv.activity.BaseActivity;
import com.cn21.ecloud.yj.tv.activity.CloudVideoActivity;
import com.cn21.ecloud.yj.tv.activity.GridMonitorActivity;
import com.cn21.ecloud.yj.tv.activity.SingleMonitorActivity;
import com.cn21.ecloud.yj.tv.activity.TurningSettingActivity;
import com.cn21.ecloud.yj.tv.viewmodel.MainViewModel;
import com.cn21.ecloud.yj.tv.widget.CommonConfirmDialog;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;

import java.util.List;

/**
 * Serves as the click listener for every clickable view it wires up, and onClick picks the action
 * by view id.
 */
public class MainActivity1 extends BaseActivity implements View.OnClickListener {
    ImageView optionLive;
    ImageView optionCloud;
    ImageView optionTurning;
    TextView userName;
    ImageView logout;
    ImageView setting;
    ImageView redWarn;
    CommonConfirmDialog confirmDialog;
    CommonConfirmDialog exitDialog;
    private LinearLayout guideLayout;
    private LinearLayout errorLayout;
    private LinearLayout disconnectLayout;
    private RelativeLayout optionLayout;
    private Button refreshButton;
    private Button errorButton;
    private View mainHeader;
    private Button singleMonitorTest;
    private ProgressDialog loadingDialog;
    Context mContext;
    MainViewModel mainViewModel;
    /**
     * pendingText and pendingDelay are set together by scheduleRefresh just before refreshTask is
     * posted.
     */
    String pendingText;
    long pendingDelay;
    /**
     * MainHandler is built with this activity; onClick posts the delayed SessionTask on it.
     */
    Handler mHandler = new MainHandler(this);
    public Handler uiHandler = new Handler();
    /**
     * One instance lives as long as the activity, so onPause's removeCallbacks matches exactly the
     * task that scheduleRefresh posted.
     */
    Runnable refreshTask = new UpdateCheckTask(this);
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // The channel, model and version string is only written to the log.
        String message = Constant2.channelId +
                "  " + Build.MODEL+"  v2.7";
        mainViewModel =new MainViewModel(ApplicationEx.instance);
        Log.d("MainActivity", "message is " + message);
        // A non-empty menu cache from an earlier run is logged and then emptied, so the menu is
        // never served from stale entries.
        if(!Constant2.menuCache.isEmpty()){
            Log.d(">>>>>>","menuCache  "+Constant2.menuCache.toString());
            Constant2.menuCache.clear();
        }
        logCodecs();

        initViews();
        observeViewModel();
        Log.d(">>>>>", "ued id is " + Constant2.appId);

        // The device model is set first; refreshDevice then shows the loading dialog and resets the
        // category status to -1 and the selected path to "".
        loadMenuData();
        refreshDevice();
        // The server is asked for a new version only when no result is stored; a stored result
        // is shown by fetchClientVersion instead.
        if (DeviceStore.loadClientVersionCheck(this) == null) {
            checkVersionUpdate();
        }
        Log.d(">>>>>", "onCreate set last updateResult");
        // Runs in onCreate and again in onResume, so on first start the stored version result is
        // fetched twice.
        mainViewModel.fetchClientVersion();
        mainViewModel.loadUserName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the only place redWarn changes, so once it is shown it stays visible for the
        // life of the activity.
        if (Constant2.needRelogin) {
            redWarn.setVisibility(View.VISIBLE);
        }
        // Hands over the socket host with 600000 ms (ten minutes) as the delay value; the task
        // itself is posted right away.
        scheduleRefresh(Constant2.socketHost,600000L);
        Log.d(">>>>>", "onResume set last updateResult");

        mainViewModel.fetchClientVersion();
        // The downloaded apk is deleted and its stored path is then overwritten with null under
        // "apkfilePath".
        mainViewModel.deleteApkFile();
        SharedPrefs.putString(mContext,"apkfilePath",null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a pending refreshTask while the screen is hidden; onResume posts it again.
        uiHandler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a window
        // that is being torn down.
        hideLoading();
        super.onDestroy();
    }
    public void scheduleRefresh(String value, long delayMillis) {

        pendingText = value;
        this.pendingDelay = delayMillis;
        // post, not postDelayed: pendingDelay is only stored, and the task runs on the next pass
        // of the main looper.
        uiHandler.post(refreshTask);
    }
    private void observeViewModel(){
        // Each LiveData is observed with this activity as lifecycle owner, so updates arrive only
        // while it is started and the observers are removed when it is destroyed.
        mainViewModel.getVersionCheckResult().observe(this,new VersionCheckObserver(this));
        mainViewModel.getCategoryList().observe(this, new HierarchyObserver(this));
        mainViewModel.getCheckStatus().observe(this, new UpdateStatusObserver(this));
        mainViewModel.getUserName().observe(this, new TitleObserver(this));
        mainViewModel.getIptvFunction().observe(this,new FunctionObserver(this));
    }

    final void showHierarchy(List<HierarchyInfo> results) {
        Log.d("zhangsan", "success");
       optionLayout.setVisibility(View.VISIBLE);
        disconnectLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // For a non-empty list, focus goes to the live tile when it is visible and otherwise to
        // the cloud tile; a null or empty list replaces the options just shown with the error
        // layout.
        if (results != null && results.size() > 0) {
            if (optionLive.getVisibility() == View.VISIBLE) {
                optionLive.requestFocus();
            } else {
                optionCloud.requestFocus();
            }
        } else {
            showErrorLayout();
            Log.d("zhangsan", "success  empty");
        }

    }

    final void showLoadError(int errorCode) {
        Log.d("zhangsan", "empty" + errorCode);
        // Code 10002 leads to the disconnect layout with its refresh button; every other code
        // leads to the error layout.
        if (errorCode == 10002) {
            showDisconnectLayout();
        } else {
            showErrorLayout();
        }
    }

    final void onDisconnected() {
        showDisconnectLayout();
    }
    private void loadMenuData(){
        mainViewModel.setDeviceModel();
    }
    final void refreshDevice(){
        showLoading();
        mainViewModel.setCategoryStatus(-1);
        mainViewModel.setSelectedPath("");
    }
    private void initViews() {
        ImageView logo = (ImageView) findViewById(com.cn21.nwqa.R.id.icon);
        // Only the "hy_hunan_iptv" channel gets the second logo; every other channel, null
        // included, gets the default one.
        if ("hy_hunan_iptv".equals(Constant2.channelId)) {
            logo.setImageResource(R.drawable.yj_logo2);
        } else {
            logo.setImageResource(R.drawable.yj_logo);
        }

        optionLive = (ImageView) findViewById(R.id.option_live);
        optionCloud = (ImageView) findViewById(R.id.option_cloud);
        optionTurning = (ImageView) findViewById(R.id.option_turning);
        optionLayout = (RelativeLayout) findViewById(R.id.option_layout);
        mainHeader = findViewById(R.id.main_header);
        guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        userName = (TextView) findViewById(R.id.user_name);
        logout = (ImageView) findViewById(R.id.logout);
        logout.setOnFocusChangeListener(new ExitFocusListener(this));
        errorButton = (Button) findViewById(R.id.main_error_button);
        errorButton.setOnClickListener(this);
        setting = (ImageView) findViewById(R.id.setting);
        setting.setOnFocusChangeListener(new SettingFocusListener(this));
        redWarn = (ImageView) findViewById(R.id.red_warn);
        singleMonitorTest = (Button) findViewById(R.id.single_monitor_test);
        singleMonitorTest.setOnClickListener(this);
        disconnectLayout = (LinearLayout) findViewById(R.id.disconnect_layout);
        refreshButton = (Button) findViewById(R.id.main_refresh_button);
        disconnectLayout.setVisibility(View.GONE);
        refreshButton.setOnClickListener(this);


        logout.setOnClickListener(this);
        setting.setOnClickListener(this);

        FocusScaleListener focusScaleListener = new FocusScaleListener(this);
        optionLive.setOnFocusChangeListener(focusScaleListener);
        optionCloud.setOnFocusChangeListener(focusScaleListener);
        optionTurning.setOnFocusChangeListener(focusScaleListener);

        optionLive.setOnClickListener(this);
        optionCloud.setOnClickListener(this);
        optionTurning.setOnClickListener(this);

        // Tile rules, for example: functionIds with only "1001" shows live and hides turning; with
        // "1002" both show; a null iptvFunction hides both.
        if(Constant2.iptvFunction!=null&&
                (Constant2.iptvFunction.functionIds.contains("1001")||
                        Constant2.iptvFunction.functionIds.contains("1002"))){
            optionLive.setVisibility(View.VISIBLE);
        }else{
            optionLive.setVisibility(View.GONE);
        }

        if(Constant2.iptvFunction!=null&&Constant2.iptvFunction.functionIds.contains("1002")){
            optionTurning.setVisibility(View.VISIBLE);
        }else{
            optionTurning.setVisibility(View.GONE);
        }
        // Each label copies its tile's visibility, so a hidden tile leaves no stray caption.
        findViewById(R.id.option_live_label).setVisibility(optionLive.getVisibility());
        findViewById(R.id.option_turning_label).setVisibility(optionTurning.getVisibility());
        // The checked literal is non-empty, so the version label is always shown with the fixed
        // text.
        if (!TextUtils.isEmpty("v2.7")) {
            findViewById(R.id.version_txt).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.version_txt)).setText("客户端版本：v2.7");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout:
                // Logout goes through a confirm dialog whose confirm button runs
                // DelayedSessionClickListener.
                showConfirm("确认退出登录？",new DelayedSessionClickListener(this));
                break;
            case R.id.main_error_button:
                // The retry from the error layout runs SessionTask on mHandler 20 ms later, not
                // inline in the click.
                mHandler.postDelayed(new SessionTask(this),20);
                break;
            case R.id.single_monitor_test:
                SingleMonitorActivity.launch(mContext);
                break;
            case R.id.option_turning:
                TurningSettingActivity.start(mContext);
                break;
            case R.id.setting:
                Intent intent = new Intent(mContext, SettingActivity1.class);
                mContext.startActivity(intent);
                break;
            case R.id.option_cloud:
                CloudVideoActivity.start(mContext);
                DeviceUtils.trackCustomEvent(this, "xz_home_cloudvideo_click", null, null);
                break;
            case R.id.option_live:
                // Function "1002" opens the grid of monitors and anything else opens a single
                // monitor; both paths send the same click event.
                if(Constant2.iptvFunction!=null&&Constant2.iptvFunction.functionIds.contains("1002")){
                    GridMonitorActivity.startGridMonitor(this);//宫格监控
                }else{
                    SingleMonitorActivity.launch(mContext);//单个监控
                }

                DeviceUtils.trackCustomEvent(this, "xz_home_livevideo_click", null, null);
                break;
            case R.id.main_refresh_button:
                refreshDevice();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; leaving goes through
        // the exit dialog.
        showExitDialog();
    }

    @TargetApi(16)
    private void logCodecs() {
        // Walks the codec list in order and logs every supported type per decoder, but stops at
        // the first encoder, so decoders listed after it are not logged.
        int codecCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecCount; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            String[] types = codecInfo.getSupportedTypes();
            if (codecInfo.isEncoder()) {
                break;
            }
            for (int j = 0; j < types.length; j++) {
                Log.i(">>>>>>>", "codec info:" + codecInfo.getName() + " "
                        + "supportedTypes:" + types[j]);
            }
        }
    }

    /**
     * Asks the server whether a newer version exists; VersionCheckObserver shows the result.
     */
    final void checkVersionUpdate() {
        // Sends the app's own versionCode so the view model can compare it with the server's.
        mainViewModel.checkVersion(Constant2.versionCode);
    }

    final void refreshSession() {
        // Passes the current session key held in Constant2.
        mainViewModel.refreshSession(Constant2.sessionKey);
    }

    private void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        optionLayout.setVisibility(View.GONE);
        disconnectLayout.setVisibility(View.GONE);
        // Focus moves to the error button so the remote lands on the retry action.
        errorButton.requestFocus();

    }

    private void showDisconnectLayout() {
        disconnectLayout.setVisibility(View.VISIBLE);
        optionLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Focus moves to the refresh button, whose click runs refreshDevice again.
        refreshButton.requestFocus();
    }

    /**
     * A new dialog is built on every back press. The confirm button carries the "stay" label and
     * keeps the app open; only the cancel button leaves.
     */
    private void showExitDialog() {

        exitDialog = CommonConfirmDialog.create(this,
                "确定离开天翼看家吗？", null);
        exitDialog.setConfirmButton("再逛逛", new ExitCancelClickListener(this));
        exitDialog.setCancelButton("离开", new ExitConfirmClickListener(this));
        // With setCancelable(false) the back key does not close the dialog by itself; key handling
        // is left to ExitKeyListener.
        exitDialog.setOnKeyListener(new ExitKeyListener(this));
        exitDialog.setCancelable(false);
        exitDialog.setFocusCancelOnShow(true);
        exitDialog.show();

    }

    final void exitApp() {
        // Only this activity is finished; nothing else is stopped here.
        finish();
    }
    private void showConfirm(String title, View.OnClickListener clickListener){
        // One confirm dialog is created lazily and reused; it is dismissed first so a showing
        // instance is reset before new text and listeners are set.
        if(confirmDialog==null)
            confirmDialog
                    = new CommonConfirmDialog(mContext);
        confirmDialog.dismiss();
        confirmDialog.setTitleText(title);
        confirmDialog.setConfirmButton("确定", clickListener);
        confirmDialog.setCancelButton("取消", new DismissClickListener(this));
        confirmDialog.show();
    }
    private void showLoading(){
        // Every call builds a fresh dialog and replaces the field, so hideLoading reaches only the
        // most recent one.
        loadingDialog =new ProgressDialog(mContext);
        loadingDialog.setMessage(mContext.getString(R.string.yj_common_loading));
        loadingDialog.show();
    }
    final void hideLoading(){
        // The null check covers onDestroy running before any showLoading call.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
