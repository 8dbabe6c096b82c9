/*
 * Collects the outcome of one day's video list into the result shared by all days of a
 * getVideosByDays call. All instances from one call hold the same counter arrays and results list,
 * and each outcome adds exactly one inner list. The instance that raises completedCount to
 * totalCount posts the whole results list. Empty and failed days are added as a one-item list
 * holding an EmptyCloudVideo marked TYPE_EMPTY or TYPE_ERROR.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.MutableLiveData;

import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;

import java.util.ArrayList;
import java.util.List;

class VideoMergeCallback implements CloudVideoRepository.VideoListCallback {
    final CloudVideoRepository outer;
    final int[] completedCount;
    final int[] cacheHitCount;
    final List results;
    final String targetId;
    final List dayKeys;
    final int dayIndex;
    final String keySuffix;
    final int totalCount;
    final MutableLiveData liveData;
    final int[] emptyCount;
    final int[] errorCount;
    VideoMergeCallback(CloudVideoRepository outr, int[] completedCount, int[] cacheCount, List resultList, String tgtId, List dayList, int index, String suffix, int count, MutableLiveData liveData, int[] emptyCount, int[] failCount){
        this.outer = outr;
        this.completedCount = completedCount;
        this.cacheHitCount = cacheCount;
        this.results = resultList;
        this.targetId = tgtId;
        this.dayKeys = dayList;
        this.dayIndex = index;
        this.keySuffix = suffix;
        this.totalCount = count;
        this.liveData = liveData;
        this.emptyCount = emptyCount;
        this.errorCount = failCount;
    }
    @Override
    public void onSuccess(List<CloudVideo> list) {
        completedCount[0]++;
        cacheHitCount[0]++;
        results.add(list);
        // targetId carries today's date string, so today's list is never cached and a later call
        // fetches it again. Other days are stored under the day key plus keySuffix.
        if (!targetId.equals(dayKeys.get(dayIndex))) {
            outer.cache.put(dayKeys.get(dayIndex) + keySuffix, list);
        }
        if (completedCount[0] == totalCount) {
            liveData.setValue(results);
        }
    }

    @Override
    public void onEmpty(int errorType) {
        completedCount[0]++;
        emptyCount[0]++;
        List<CloudVideo> list = new ArrayList<>();
        list.add(new EmptyCloudVideo((String)dayKeys.get(dayIndex), EmptyCloudVideo.TYPE_EMPTY));
        results.add(list);
        if (completedCount[0] == totalCount) {
            liveData.setValue(results);
        }
    }

    @Override
    public void onError() {
        completedCount[0]++;
        errorCount[0]++;
        List<CloudVideo> list = new ArrayList<>();
        list.add(new EmptyCloudVideo((String)dayKeys.get(dayIndex), EmptyCloudVideo.TYPE_ERROR));
        results.add(list);
        if (completedCount[0] == totalCount) {
            if (errorCount[0] == totalCount) {
                liveData.setValue(results);
            } else {
                liveData.setValue(results);
            }
        }
    }
}
