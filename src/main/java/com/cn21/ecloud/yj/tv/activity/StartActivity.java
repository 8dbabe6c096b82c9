/*
 * Splash screen shown at launch. It stores display metrics in Constant2, chooses the logo by
 * channel, and clears every saved session and account value when the stored login time is no
 * longer in the future. It then initializes IptvAccountHolder, clears the application cache, shows
 * the version and starts a quick login through LoginController with a
 * StartActivityQuickLoginCallback. scheduleNext posts a delayed message to StartActivityHandler,
 * and goToLogin and goToMain leave the splash by starting the next screen and finishing this one.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.iptv.account.IptvAccountHolder;
import com.cn21.ecloud.yj.account.AccessTokenManager;
import com.cn21.ecloud.yj.account.EcloudSessionStore;
import com.cn21.ecloud.yj.account.FamilySessionManager;
import com.cn21.ecloud.yj.account.LoginUserStore;
import com.cn21.ecloud.yj.account.OwnerSessionStore;
import com.cn21.ecloud.yj.account.UserInfoHolder;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.cloudvideo.DeviceLoader;
import com.cn21.ecloud.yj.net.cloudvideo.HierarchyLoader;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MainActivity1;
import com.cn21.ecloud.yj.tv.login.LoginController;
import com.cn21.ecloud.yj.util.DateUtil;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.ecloud.yj.support.AppLog;

/**
 * 开机启动等待界面
 */
public class StartActivity extends Activity {

    private final long splashDelay = 1500;

    private final int msgNext = 11;
    private final int msgRetry = 12;
    private final int msgCheck = 13;

    /**
     * Taken from SystemClock.elapsedRealtime, so the measured time does not change if the wall
     * clock is changed.
     */
    private long mStartTime;//显示启动界面的起始时间

    private HierarchyLoader loginManager;
    private DeviceLoader deviceLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        initDisplayMetrics();
        initSplash();

        // The session is kept only while the stored yj_login_time is later than now; for example,
        // a stored time one hour ago gives a negative difference, so every session holder is
        // cleared and the saved account and token are set to empty strings.
        boolean loginTimeOut = (SharedPrefs.getLong2(StartActivity.this,"yj_login_time") - System.currentTimeMillis())>0;
        if(!loginTimeOut){
            Constant2.menuCache.remove(Integer.valueOf(-1));
            EcloudSessionStore.getInstance().setSession(null);
            LoginUserStore.getInstance().setUserInfo(null);
            AccessTokenManager.getInstance().setToken(null);
            OwnerSessionStore.getInstance().setSession(null);
            FamilySessionManager.getInstance().clearAll();
            UserInfoHolder.getInstance().setUserInfo(null);
            AccountUtil.saveAccount(StartActivity.this,"");
            AccountUtil.saveToken(StartActivity.this,"");
        }

        initCache();

        mStartTime = SystemClock.elapsedRealtime();
        AppLog.debug("StartActivity", "enter start activity --> " + DateUtil.nowFormatted() + " getPackageName:"+getClass().getPackage());

        if(ApplicationEx.instance != null){
            ApplicationEx.instance.clearCache();
            Log.d("StartActivity", "清除缓存数据");
        }
        showVersion();
        checkUpdate();
        DeviceUtils.trackCustomEvent(this,"xz_welcome_show", null, null);
    }

    /**
     * Copies pixel size, density and dpi into shared Constant2 statics, which other screens read
     * after this runs.
     */
    protected void initDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Constant2.screenWidth = displayMetrics.widthPixels;
        Constant2.screenHeight = displayMetrics.heightPixels;
        Constant2.density = displayMetrics.density;
        Constant2.dpi = displayMetrics.densityDpi;
    }

    private void initSplash() {
        ImageView logo = (ImageView) findViewById(R.id.splash_logo);
        if ("hy_hunan_iptv".equals(Constant2.channelId)) {
            logo.setImageResource(R.drawable.splash_logo2);
        } else {
            logo.setImageResource(R.drawable.splash_logo);
        }


        this.loginManager = new HierarchyLoader(this);
        this.deviceLoader = new DeviceLoader(this);
    }

    private void initCache(){
        // Any exception from account-holder setup is swallowed, so startup continues without it.
        try {
            IptvAccountHolder.getInstance().init(ApplicationEx.instance);
        }catch (Exception e){}
    }
    private void checkUpdate(){
        // Login runs asynchronously; the callback, not onCreate, decides when the splash leaves.
        LoginController controller = new LoginController(new StartActivityQuickLoginCallback(this));
        controller.loginQuick();
    }

    private void showVersion(){
        if(!TextUtils.isEmpty("v2.7")){
            findViewById(R.id.version_txt).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.version_txt)).setText("客户端版本：v2.7");
        }
    }

    /**
     * The delay is a fixed 1500 ms added after whatever time has already passed, so the splash
     * lasts elapsed time plus 1.5 s; the measured time is only logged.
     */
    final void scheduleNext(int type, Object data) {
        long time = SystemClock.elapsedRealtime() - mStartTime;
        AppLog.debug("StartActivity", "leave start activity --> " + DateUtil.nowFormatted());
        AppLog.info("StartActivity", "start activity used time : " + time + "ms");

        handler.sendEmptyMessageDelayed(type, 1500);
    }

    final void goToLogin(){
        Intent mainIntent = new Intent(this, LoginActivity.class);
        startActivity(mainIntent);
        // finish removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    final void goToMain() {
        AccountUtil.checkToken(this).booleanValue();

        Intent mainIntent3 = new Intent(this, MainActivity1.class);
        startActivity(mainIntent3);
        finish();
    }

    /**
     * Created as a field, so it exists before onCreate and before any callback can call
     * scheduleNext.
     */
    private Handler handler = new StartActivityHandler(this);
}
