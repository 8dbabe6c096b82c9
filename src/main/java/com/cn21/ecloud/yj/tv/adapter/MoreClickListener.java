/*
 * Handles the "more" card of a video row. It reads the date and row-position tags set in
 * VideoListAdapter.getView and takes that row's full video list. It passes both to the listener
 * when one is set.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.view.View;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.CloudVideo;

import java.util.List;

class MoreClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;

    MoreClickListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String date = (String) v.getTag(R.id.yj_cloud_video_more_date);
        int row = (int) v.getTag(R.id.yj_cloud_video_row_position);
        List<CloudVideo> cloudVideos = adapter.mData.get(row);
        if (adapter.videoItemListener != null) {
            adapter.videoItemListener.onMoreClick(date, cloudVideos);
        }
    }
}
