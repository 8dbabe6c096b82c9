/*
 * Maps the current version code to the version-check LiveData from SettingViewModel's
 * dataRepository.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.bean.ClientVersionCheck;

class SettingVersionLoader implements Function<Integer, LiveData<ClientVersionCheck>> {
    final SettingViewModel viewModel;

    SettingVersionLoader(SettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<ClientVersionCheck> apply(Integer input) {
        return loadVersionCheck(input);
    }

    /**
     * currentVersionCode goes to checkVersion unchanged. Without a dataRepository, callers get
     * null rather than a LiveData and so have no source to observe.
     */
    public LiveData<ClientVersionCheck> loadVersionCheck(Integer currentVersionCode) {
        // dataRepository 为空时返回 null
        if (viewModel.dataRepository == null) {
            return null;
        }

        // 调用 Repository 的版本检查方法
        return viewModel.dataRepository.checkVersion(currentVersionCode);
    }
}
