/*
 * Maps the current version code to the version-check LiveData from MainViewModel's dataRepository.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.bean.ClientVersionCheck;

class MainVersionLoader implements Function<Integer, LiveData<ClientVersionCheck>> {
    final MainViewModel viewModel;

    MainVersionLoader(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<ClientVersionCheck> apply(Integer input) {
        return loadVersionCheck(input);
    }

    /**
     * currentVersionCode is handed to checkVersion unchanged. If dataRepository is missing,
     * callers receive null instead of a LiveData and so have nothing to observe.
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
