/*
 * Handles a click on a video card. It reads the file id and file name tags set in
 * VideoListAdapter.getView and passes them to the adapter's VideoItemListener, if one is set.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.view.View;

import com.android.smart.tv.yj.R;

class VideoClickListener implements View.OnClickListener {

    final VideoListAdapter adapter;

    VideoClickListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String fileId = (String) v.getTag(R.id.yj_cloud_video_file_id);
        String fileName = (String) v.getTag(R.id.yj_cloud_video_file_name);
        if (adapter.videoItemListener != null) {
            adapter.videoItemListener.onVideoClick(fileId, fileName);
        }
    }
}
