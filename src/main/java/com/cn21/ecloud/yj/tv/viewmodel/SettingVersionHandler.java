/*
 * Turns a version-check result into an Integer LiveData for SettingViewModel. A non-null result
 * first clears the version check stored in DeviceStore; then the view model's mapVersionCheck
 * builds the returned LiveData for null and non-null input alike.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.util.device.DeviceStore;

class SettingVersionHandler implements Function<ClientVersionCheck, LiveData<Integer>> {
    final SettingViewModel viewModel;

    SettingVersionHandler(SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Integer> apply(ClientVersionCheck versionCheckResult) {
        return handleVersionCheck(versionCheckResult);
    }

    public LiveData<Integer> handleVersionCheck(ClientVersionCheck result) {
        // 清除已保存的版本检查结果
        if (result != null) {
            // The store's Context is the current activity from the application's activity manager;
            // null results skip this step.
            DeviceStore.saveVersionCheck((Context) viewModel.application.getActivityManager().getCurrentActivity(), (ClientVersionCheck) null);
        }
        // 调用辅助方法处理结果映射
        return viewModel.mapVersionCheck(result);
    }
}
