/*
 * Passes the dates chosen in the video adapter straight to the more-videos view model through
 * setDayList, with no filtering here.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import java.util.List;

import com.cn21.ecloud.yj.tv.adapter.CloudVideoAdapter;

class MoreVideoFilterListener implements CloudVideoAdapter.DateChangeListener {
    final MoreVideoActivity1 activity;
    MoreVideoFilterListener(MoreVideoActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onDatesSelected(List<String> list) {
        activity.viewModel.setDayList(list);
    }
}
