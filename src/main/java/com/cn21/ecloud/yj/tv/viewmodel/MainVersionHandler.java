/*
 * Turns a version-check result into an Integer LiveData for MainViewModel. A non-null result first
 * clears the version check stored in DeviceStore; then, for null and non-null alike, the view
 * model's mapVersionCheck produces the returned LiveData.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.util.device.DeviceStore;

// 处理版本检查结果，并返回映射后的 LiveData。
class MainVersionHandler implements Function<ClientVersionCheck, LiveData<Integer>> {
    final MainViewModel viewModel;

    MainVersionHandler(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Integer> apply(ClientVersionCheck versionCheckResult) {
        return handleVersionCheck(versionCheckResult);
    }

    public LiveData<Integer> handleVersionCheck(ClientVersionCheck result) {
        // 清除已保存的版本检查结果
        if (result != null) {
            // The Context used for the store is the current activity from the application's
            // activity manager; a null result skips this step entirely.
            DeviceStore.saveVersionCheck((Context) viewModel.application.getActivityManager().getCurrentActivity(), (ClientVersionCheck) null);
        }
        // 调用辅助方法处理结果映射
        return viewModel.mapVersionCheck(result);
    }
}
