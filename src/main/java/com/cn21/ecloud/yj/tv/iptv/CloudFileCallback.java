/*
 * Sorts the reply to a cloud file list request into one of three VideoListCallback outcomes, and
 * reports each outcome to ActionTracker under the same endpoint path. A usable reply with code 0
 * is converted to CloudVideo items by CloudVideoRepository.toVideos and ordered by sortByStartTime
 * before onSuccess. A transport failure, a nonzero errorCode, a missing body or any code other
 * than 0 and 10001 ends in onError. No data, no parsable videos or code 10001 ends in onEmpty(0).
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.util.Log;

import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.bean.CloudFileRes;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.net.ResponseCallback;

import java.util.List;

class CloudFileCallback implements ResponseCallback {
    final CloudVideoRepository outer;
    final CloudVideoRepository.VideoListCallback listener;
    CloudFileCallback(CloudVideoRepository outer, CloudVideoRepository.VideoListCallback listener){
        this.outer = outer;
        this.listener = listener;
    }
    @Override
    public void onResponse(int errorCode, Object value) {
        handleResponse(errorCode, (CloudFileRes)value);
    }

    @Override
    public void onError(Exception e) {
        listener.onError();
        ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", -1, e.getMessage());

    }


    /**
     * Exactly one listener method runs per call. Every branch also reports the endpoint, with
     * errorCode for a failed call and res.code once a body is present.
     */
    public void handleResponse(int errorCode, CloudFileRes res) {
        if (errorCode != 0 || res == null) {
            listener.onError();
            Log.d("chenmh", "2" + res);
            ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", errorCode, "接口错误");

            return;
        } else {
            if (res.code == 0) {
                // 成功无数据
                if (res.data == null || res.data.size() <= 0) {
                    listener.onEmpty(0);
                    Log.d("chenmh", "4 " + res.msg);
                    ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", res.code, "结果为空");
                    return;
                }
                // toVideos skips files whose names can't be sliced, so a non-empty data list can
                // still give an empty tempList, which is then handled as an empty day.
                List<CloudVideo> tempList = outer.toVideos(res.data);


                // 无数据
                if (tempList.isEmpty()) {
                    listener.onEmpty(0);
                    ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", res.code, "结果为空");
                    return;
                }
                long time = System.currentTimeMillis();
                // 这里由于对视频时还需要根据开始的时间的进行排序
                List<CloudVideo> videoList = outer.sortByStartTime(tempList);

                long time1 = System.currentTimeMillis();
                Log.d("chenminghao", "time is " + (time1- time) + "    " + time + "   " + time1);
                // If sorting gave nothing back, the unsorted list is passed on instead of an empty
                // one.
                if (videoList == null || videoList.size() == 0) {
                    listener.onSuccess(tempList);
                } else {
                    listener.onSuccess(videoList);
                }
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", res.code, "");

            } else if (res.code == 10001) {
                // Code 10001 is treated as an empty day, not as an error, and is reported with the
                // empty-result message.
                listener.onEmpty(0);
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", res.code, "结果为空");
            } else {
                listener.onError();
                Log.d("chenmh", "3 " + res.msg + "  " + res.code);
                // Reports res.code, the server's error code, for this branch.
                ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", res.code, "接口错误");
            }

        }
    }

}
