/*
 * Keeps a LifecycleRegistry in step with the Activity callbacks so that it can serve as a
 * LifecycleOwner. On create it writes the display metrics into static fields of Constant2 and
 * registers itself with ActivityManager2; on destroy it unregisters. Window-focus and touch events
 * go to UEDAgent. On pause it can log the session out when another package's activity is now in
 * front. Lifecycle events are sent after super for create, start and resume, and before super for
 * pause, stop and destroy.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import com.cn21.ecloud.yj.base.ActivityManager2;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.util.ReferenceHolder;
import com.cn21.ecloud.yj.util.SessionUtil;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ued.apm.util.UEDAgent;

/**
 * 描述: 基类
 * <p>
 */
public class BaseActivity extends Activity implements LifecycleOwner {
    private ReferenceHolder prefStore = new ReferenceHolder();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything else in this class, so a subclass that reads Constant2 after
        // calling super.onCreate sees the metrics of this window.
        initDisplayMetrics();
        Log.d("BaseActivity", "onCreate（）");
        // The registry exists only from here on, so getLifecycle returns null if it is called
        // before onCreate.
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityManager2.getInstance().pushActivity(this);

    }

    /**
     * The values go into static fields, so they are shared by every reader and are overwritten by
     * each activity that runs this method.
     */
    protected void initDisplayMetrics() {

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Constant2.screenWidth = metrics.widthPixels;
        Constant2.screenHeight = metrics.heightPixels;

        Constant2.density = metrics.density;
        Constant2.dpi = metrics.densityDpi;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UEDAgent.uxOnWindowFocusChanged(this, hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Forwarded before super, so the agent sees every touch event, including ones a child view
        // consumes.
        UEDAgent.uxDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    private LifecycleRegistry mLifecycleRegistry;

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();

        // Example: a stored value of 5000 against a current time of 3000 gives 2000 > 0, so b is
        // true and the foreground check is skipped. Once the stored time has passed, every pause
        // runs the check.
        long loginTime = SharedPrefs.getLong2(this, "yj_login_time");
        boolean b = (loginTime - System.currentTimeMillis()) > 0;


        Log.d("<><><>", "checktop " + loginTime+" "+ b+""+System.currentTimeMillis());
        if (b) {
            return;
        } else {
            checkAppInForeground();
        }

    }


    /**
     * Called when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        // Unregistration comes after super.onDestroy, so the activity stays in ActivityManager2
        // while ON_DESTROY observers run.
        ActivityManager2.getInstance().removeActivity(this);
    }

    /**
     * Only the single top task is examined. If its top activity belongs to another package,
     * SessionUtil.logout is called with false. Any exception, such as an empty task list, is
     * printed and does not stop onPause.
     */
    private void checkAppInForeground() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // The first in the list of RunningTasks is always the foreground task.
            ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);

            if (!this.getPackageName().equals(foregroundTaskInfo.topActivity.getPackageName())) {
                SessionUtil.logout(this, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
