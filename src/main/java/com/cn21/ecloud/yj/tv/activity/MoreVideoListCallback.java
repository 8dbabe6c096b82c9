/*
 * Stores the dates picked in the video adapter on the activity, makes the first one current and
 * requests videos for them.
 */
package com.cn21.ecloud.yj.tv.activity;

import java.util.List;

import com.cn21.ecloud.yj.tv.adapter.CloudVideoAdapter;

class MoreVideoListCallback implements CloudVideoAdapter.DateChangeListener {

    final MoreVideoActivity activity;

    MoreVideoListCallback(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatesSelected(List<String> days) {
        activity.requestDateList = days;
        // An empty days list throws here, so at least one date is required.
        activity.currentDate = activity.requestDateList.get(0);
        // When there is no shared date list yet, needFetch is set and the folder list is fetched
        // before the videos are requested.
        if (MoreVideoActivity.sharedDateList == null || MoreVideoActivity.sharedDateList.isEmpty()) {
            activity.needFetch = true;
            activity.fetchFolderCloudList();
            activity.requestVideos(activity.requestDateList);
        } else {
            activity.requestVideos(activity.requestDateList);
        }
    }
}
