/*
 * Turns a version-check result into UI. When the result's code is "0", the red warning is shown
 * and UpdateManager shows the update dialog with a callback built for the activity. A null result
 * or any other code does nothing.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.tv.update.UpdateManager;

/**
 * 检测和更新检测结果关联.
 */
class VersionCheckObserver implements Observer {
    /**
     * Outer activity reference.
     */
    final MainActivity1 activity;
    /**
     * default constructor.
     *
     * @param _activity inner
     */
    VersionCheckObserver(MainActivity1 _activity) {
        this.activity = _activity;
    }

    /**
     * Delegator for Observer.onChanged(T).
     * @param t changed data
     */
    @Override
    public void onChanged(@Nullable Object t) {
        showVersionCheck((ClientVersionCheck) t);
    }

    /**
     * 有新版本时显示提示并弹出更新框.
     */
    public void showVersionCheck(@Nullable ClientVersionCheck clientVersionCheck) {
        // Only code "0" passes: a code equal to "0" never equals "2" or "3", so the last test
        // alone decides, and null results are screened out first.
        if (clientVersionCheck != null  && !clientVersionCheck.code.equals("2") && !clientVersionCheck.code.equals("3") && (clientVersionCheck.code.equals("0"))) {
            activity.redWarn.setVisibility(View.VISIBLE);
            UpdateManager.showUpdateDialog(activity.mContext, clientVersionCheck, UpdateManager.createDialogCallback(activity));
        }
    }
}
