/*
 * Handles a version check result on the settings screen, hiding the loading view first. A result
 * with code "0" shows the new-edition marker and opens the update dialog through UpdateManager.
 * Any other code, or a null result, shows the yj_dialog_already_new toast instead.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.tv.update.UpdateManager;

class UpdateCheckObserver implements Observer {
    final SettingActivity1 activity;
    UpdateCheckObserver(SettingActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(@Nullable Object object) {
        handleVersionCheck((ClientVersionCheck)object);
    }
    public void handleVersionCheck(@Nullable ClientVersionCheck clientVersionCheck) {
        activity.hideLoading();
        if (clientVersionCheck != null) {
            if ("0".equals(clientVersionCheck.code)) {
                activity.newEditionText.setVisibility(View.VISIBLE);
                UpdateManager.showUpdateDialog(activity, clientVersionCheck, UpdateManager.createDialogCallback(activity));
            } else {
                Toast.makeText(activity, R.string.yj_dialog_already_new, 0).show();
            }
        } else {
            // A null result is logged first and then gets the same toast as a non-zero code.
            Log.d("devlog", "checkUpdate error");
            Toast.makeText(activity, R.string.yj_dialog_already_new, 0).show();
        }
    }
}
