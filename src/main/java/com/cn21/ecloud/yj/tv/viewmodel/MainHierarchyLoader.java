/*
 * Maps a hierarchy level to the HierarchyInfo list that the owning MainViewModel's homeRepository
 * returns for that level and the view model's selectedPath.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;

import java.util.List;

class MainHierarchyLoader implements Function<Integer, LiveData<List<HierarchyInfo>>> {
    final MainViewModel viewModel;

    MainHierarchyLoader(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<List<HierarchyInfo>> apply(Integer input) {
        return loadHierarchy(input);
    }

    public LiveData<List<HierarchyInfo>> loadHierarchy(Integer level) {
        // selectedPath is read when a level is applied, so the path current at that moment is the
        // one sent with it.
        return viewModel.homeRepository.getHierarchyInfo(level, viewModel.selectedPath);
    }
}
