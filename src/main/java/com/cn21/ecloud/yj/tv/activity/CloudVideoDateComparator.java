/*
 * Orders per-day video lists newest first by comparing the numeric date string of each list's
 * first video.
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.ecloud.yj.bean.CloudVideo;

import java.util.Comparator;
import java.util.List;

class CloudVideoDateComparator implements Comparator<List<CloudVideo>> {

    final CloudVideoActivity activity;

    CloudVideoDateComparator(CloudVideoActivity cloudVideoActivity) {
        activity = cloudVideoActivity;
    }

    @Override
    public int compare(List<CloudVideo> lhs, List<CloudVideo> rhs) {
        return compareByDate(lhs, rhs);
    }

    public int compareByDate(List<CloudVideo> lhs, List<CloudVideo> rhs) {
        // Stays 1 when either list is empty or a date fails to parse, which sorts the left list
        // after the right.
        int result = 1;
        try {
            CloudVideo leftVideo = lhs.get(0);
            CloudVideo rightVideo = rhs.get(0);
            int date1 = Integer.valueOf(leftVideo.date);
            int date2 = Integer.valueOf(rightVideo.date);
            // For a left date of 3 and a right date of 5 the result is 2, so the right list sorts
            // first.
            result = date2 - date1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
