package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.tv.adapter.CloudVideoAdapter;
import com.cn21.ecloud.yj.util.ActionTracker;

class MoreVideoActionCallback implements CloudVideoAdapter.FileClickListener {

    final MoreVideoActivity activity;

    MoreVideoActionCallback(MoreVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a tracking action stamped with the click time, then plays the file; platform 2 uses
     * loadPlayUrl, and any other value uses loadFileUrl.
     */
    @Override
    public void onFileSelected(String fileId, String picUrl) {
        UXVideoAction action = ActionTracker.createVideoAction(activity.deviceCode, 0, picUrl, "");
        action.td1 = System.currentTimeMillis();
        // t11 starts equal to td1, so both hold the same click moment.
        action.t11 = action.td1;
        if (2 == activity.platform) {
            activity.videoListPresenter.loadPlayUrl(activity, activity.deviceCode, fileId, picUrl);
        } else {
            activity.videoListPresenter.loadFileUrl(activity, activity.deviceCode, fileId, picUrl);
        }
    }
}
