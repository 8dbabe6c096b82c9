/*
 * Passes a clicked cloud-video item on to the adapter's file listener, reading the file id and
 * name from the tags stored on the view.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.view.View;

import com.android.smart.tv.yj.R;

class CloudVideoClickListener implements View.OnClickListener {

    final CloudVideoAdapter host;

    CloudVideoClickListener(CloudVideoAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // 用于点击事件
        String fileId = (String) view.getTag(R.id.yj_cloud_video_file_id);
        String fileName = (String) view.getTag(R.id.yj_cloud_video_file_name);
        // With no listener set, the click does nothing.
        if (null != host.fileClickListener) {
            host.fileClickListener.onFileSelected(fileId, fileName);
        }
    }
}
