package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import com.cn21.ecloud.yj.bean.CloudVideo;

import java.util.Comparator;
import java.util.List;

/**
 * Description: 按日期倒序排列每天的视频列表
 */
class VideoDateComparator implements Comparator {
    /**
     * Outer activity reference.
     */
    final CloudVideoActivity1 activity;

    VideoDateComparator(CloudVideoActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Delegator for Comparator.compare(T, T).
     * @param o1 first
     * @param o2 second
     * @return compared value
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareByDate((List<CloudVideo>) o1, (List<CloudVideo>) o2);
    }

    /**
     * Compares two lists by the date of their first video.
     * @param _left first list
     * @param _right second list
     * @return Compared value, 1 if a date cannot be read
     */
    public int compareByDate(List<CloudVideo> _left, List<CloudVideo> _right) {
        int result;
        try {
            // Each list is compared by the date of its first video.
            CloudVideo o1 = _left.get(0);
            // The order is newest first. With dates "5" and "3", comparing the "3" list to the "5"
            // list gives 5 - 3 = 2, so the "5" list goes first.
            result = Integer.valueOf(_right.get(0).date) - Integer.valueOf(o1.date);
        } catch (Exception _error) {
            _error.printStackTrace();
            // An empty list or a non-numeric date yields 1, which places the left list after the
            // right one.
            result = 1;
        }
        return result;
    }
}
