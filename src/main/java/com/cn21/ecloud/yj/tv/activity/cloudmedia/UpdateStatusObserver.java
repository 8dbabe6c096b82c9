/*
 * Maps an update status from the main view model to UI. Status 0 refreshes devices once if
 * needRefresh is set. Status 1 shows a non-cancelable success dialog. Status 2 shows a
 * non-cancelable failure dialog with retry and cancel buttons, shows redWarn and sets
 * Constant2.needRelogin. Both dialog cases clear needRefresh, so a later status 0 does not
 * refresh.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

/**
 * Description: 升级状态监听
 */
class UpdateStatusObserver implements Observer {
    /**
     * Outer activity reference.
     */
    final MainActivity1 activity;

    UpdateStatusObserver(MainActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Delegator for Observer.onChanged(T).
     * @param t changed data
     */
    @Override
    public void onChanged(@Nullable Object t) {
        onUpdateStatus((Integer) t);
    }

    /**
     * 当前升级状态，进行后置ui设置逻辑.
     * @param status 状态
     */
    public void onUpdateStatus(@Nullable Integer status) {
        // The Integer is unboxed in each comparison, so the value must not be null; any status
        // other than 0, 1 or 2 changes nothing.
        if (status == 0) {
            if (activity.mainViewModel.needRefresh) {
                activity.refreshDevice();
                // The flag is cleared after refreshDevice, so one request leads to one refresh.
                activity.mainViewModel.needRefresh = false;
            }
        } else if (status == 1) {
            activity.mainViewModel.needRefresh = false;
            final UpdateDialog dialog = UpdateDialog.createResult(activity.mContext, 10002);
            dialog.setLongButton(activity.mContext.getResources().getString(R.string.yj_dialog_confirm), new DismissReturnListener(this, dialog));
            dialog.setImageText(activity.mContext.getString(R.string.yj_dialog_update_success_version, "v2.7"));
            dialog.setCancelable(false);
            dialog.show();
        } else if (status == 2) {
            activity.mainViewModel.needRefresh = false;
            final UpdateDialog dialog = UpdateDialog.createResult(activity.mContext, 10000);
            dialog.setConfirmButton(activity.mContext.getResources().getString(R.string.yj_dialog_again), new DismissReturnAltListener(this, dialog));
            dialog.setCancelButton(activity.mContext.getResources().getString(R.string.yj_dialog_cancel), new DismissStopPlaybackListener(this, dialog));
            dialog.setImageText(activity.getResources().getString(R.string.yj_dialog_update_fail));
            dialog.setCancelable(false);
            dialog.show();
            activity.redWarn.setVisibility(View.VISIBLE);
            // needRelogin is a static on Constant2, so the failed update is visible outside this
            // activity.
            Constant2.needRelogin = true;
        }
    }
}
