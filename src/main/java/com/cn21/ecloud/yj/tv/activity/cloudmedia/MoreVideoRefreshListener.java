/*
 * When a file is picked in the more-videos adapter, this first shows the loading view and then
 * asks the view model to play that file id and name.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.tv.adapter.CloudVideoAdapter;

class MoreVideoRefreshListener implements CloudVideoAdapter.FileClickListener {
    final MoreVideoActivity1 activity;
    MoreVideoRefreshListener(MoreVideoActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onFileSelected(String fileId, String fileName) {
        activity.showLoading();
        activity.viewModel.playVideo(fileId, fileName);
    }
}
