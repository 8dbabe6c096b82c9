/*
 * Loads recorded cloud videos: the dates that have recordings (as calendar days), the video lists
 * of chosen days, and the play URL of one file. Each request goes through CloudFileApi with a
 * callback object: FolderListCallback, CloudFileCallback wrapped around a VideoMergeCallback, or
 * VideoUrlCallback. These callbacks call back into this class to convert file and folder names,
 * then post to the LiveData the method returned. Day lists are kept in the public cache map, keyed
 * by day plus parent folder id, so repeated requests for those days skip the network.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtil;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.bean.CloudFile;
import com.cn21.ecloud.yj.bean.CloudFolder;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.CloudVideoRes;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.net.api.CloudFileApi;
import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class CloudVideoRepository {
    /**
     * Keyed by the day string followed by parentCloudId. Only VideoMergeCallback.onSuccess fills
     * it, and never for today's key.
     */
    public Map<String, List<CloudVideo>> cache = new HashMap<>();
    /**
     * Formats today's date as yyyyMMdd; the string is passed to VideoMergeCallback and compared
     * there with the day keys.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    private CloudFileApi api;
    public CloudVideoRepository() {
        api = new CloudFileApi(ApplicationEx.instance.getActivityManager().getContext());
    }
    /**
     * Opens an ActionTracker interface action first; CloudFileCallback reports the result against
     * the same endpoint path when the reply arrives.
     */
    public void loadCloudFiles(String cloudToken, String parentCloudId, String date, VideoListCallback callback) {
        ActionTracker.createInterfaceAction("/professionPlatform/iptv/getCloudFileList" , "");
        api.listCloudFiles(cloudToken, parentCloudId, date, 1, new CloudFileCallback(this, callback));
    }


    /**
     * Set to true here and cleared by FolderListCallback on both a reply and a failure.
     */
    boolean fetchingFolders = false;
    public LiveData<List<CalendarDay>> getCalendarDays(String parentCloudId) {
        if (!fetchingFolders) {
            fetchingFolders = true;
        }
        MutableLiveData<List<CalendarDay>> liveData = new MutableLiveData<>();

        // 检查网络连接
        if (!DeviceUtil.isNetworkAvailable(ApplicationEx.instance.getActivityManager().getContext())) {
            liveData.setValue(null);
        } else {
            String cloudToken = DeviceUtil.getCacheToken();
            String requestId = UUID.randomUUID().toString();
            api.listCloudFolders(requestId, cloudToken, parentCloudId,  new FolderListCallback(this, liveData));
        }
        return liveData;
    }



    /**
     * Returns one inner list per day in dayList, in the order the days complete rather than
     * dayList order. Cached days are added during the loop; fetched days are added as their
     * replies arrive. The whole list is set once, by whichever step brings the shared counter to
     * dayList.size(), so an empty dayList never posts anything.
     */
    public LiveData<List<List<CloudVideo>>> getVideosByDays(String parentCloudId, List<String> dayList) {
        MutableLiveData<List<List<CloudVideo>>> liveData = new MutableLiveData<>();
        // 检查网络连接
        if (!DeviceUtil.isNetworkAvailable(ApplicationEx.instance.getActivityManager().getContext())) {
            liveData.setValue(null);
        } else {
            Date date = new Date();
            String todayTime = dateFormat.format(date);
            String cloudToken = DeviceUtil.getCacheToken();


            List<List<CloudVideo>> resultList = new ArrayList<>();

            int dayCount = dayList.size();
            // One-element arrays let every VideoMergeCallback created in the loop increment the
            // same counters.
            final int[] completeCount = {0};
            final int[] cacheCount = {0};

            final int[] emptyCount = {0};
            final int[] failCount = {0};

            for (int i = 0; i < dayList.size(); i++) {
                if (cache.containsKey(dayList.get(i) + parentCloudId)) {
                    completeCount[0]++;
                    cacheCount[0]++;

                    resultList.add(cache.get(dayList.get(i) + parentCloudId));
                    Log.d("chenmh", "从缓存中获取");
                    // When every day is cached, this posts synchronously, before the method
                    // returns.
                    if (completeCount[0] == dayCount) {
                        liveData.setValue(resultList);
                    }
                } else {
                    // todayTime goes in as the callback's targetId, which keeps today's list out
                    // of the cache.
                    VideoMergeCallback callback = new VideoMergeCallback(this, completeCount, cacheCount, resultList, todayTime, dayList, i, parentCloudId, dayCount, liveData, emptyCount, failCount);
                    loadCloudFiles(cloudToken, parentCloudId, dayList.get(i), callback);
                }
            }
        }
        return liveData;
    }


    public LiveData<CloudVideoRes> getCloudVideoRes(String parentCloudId, String fileId, String targetId) {
        MutableLiveData<CloudVideoRes> liveData = new MutableLiveData<>();
        String cloudToken = DeviceUtil.getCacheToken();

        // No network check is made here; failures come back through VideoUrlCallback, which
        // records them and posts null.
        ActionTracker.createInterfaceAction("/professionPlatform/iptv/getFileUrlById" ,"");
        api.getFileUrlById(cloudToken, parentCloudId, fileId , "0", new VideoUrlCallback(this, parentCloudId, targetId, liveData));
        return liveData;
    }

    /**
     * Records a failed URL lookup: a new UXVideoAction gets t1 as the time elapsed since its t11,
     * plus the result code and message. The same values are then sent through
     * ActionTracker.reportVideoAction.
     */
    void reportVideoUrlFailure(String parentCloudId, String targetId, int rt, String msg) {
        UXVideoAction videoAction = ActionTracker.createVideoAction(parentCloudId, 0, targetId, "");
        videoAction.t1 = System.currentTimeMillis() - videoAction.t11;
        videoAction.rt = rt;
        videoAction.msg = msg;
        ActionTracker.reportVideoAction(parentCloudId, 0, targetId, "", rt, msg);
        AppLog.debug("CloudRepository", "getVideoUrlFailed " + targetId + "  , " + rt + " , " + msg);
    }

    /**
     * Recursive merge sort over subList views of the input: a list shorter than two comes back
     * unchanged; otherwise both halves are sorted and merged. The result is ordered by start time
     * from latest to earliest. For start times 100, 300, 200, the halves [100] and [300, 200]
     * merge to [300, 200, 100].
     */
    final List<CloudVideo> sortByStartTime(List<CloudVideo> list) {
        if (list.size() < 2) {
            return list;
        }
        int num = list.size() / 2;
        List<CloudVideo> left = list.subList(0, num);
        List<CloudVideo> right = list.subList(num, list.size());

        left = sortByStartTime(left);
        right = sortByStartTime(right);

        return mergeByStartTime(left, right);
    }

    public static List<CloudVideo> mergeByStartTime(List<CloudVideo> left, List<CloudVideo> right) {
        List<CloudVideo> temp = new ArrayList<>();
        // temp is pre-filled with nulls so that set(k, ...) can write each slot by index.
        for (int i = 0, len = left.size() + right.size(); i < len; i++) {
            temp.add(null);
        }
        int i = 0, j = 0, k = 0;
        try {
            while (k < left.size() + right.size()) {
                //如果左边的元素已经全部合并完，直接添加右边的元素到temp中
                if (i >= left.size() && j < right.size()) {
                    temp.set(k, right.get(j));
                    j++;
                } else if (j >= right.size() && i < left.size()) {
                    //如果右边的元素已经全部合并完，直接添加左边的元素到temp中
                    temp.set(k, left.get(i));
                    i++;
                } else {
                    // startTime is parsed as an int. A value that doesn't parse ends the loop
                    // through the catch, leaving the remaining slots of temp null.
                    int vStartTimeLeft = Integer.valueOf(left.get(i).startTime);
                    int vStartTimeRight = Integer.valueOf(right.get(j).startTime);
                    //比较左右两边当前元素的大小，如果左边的元素小，那么添加右边的元素到temp中，反之添加左边的元素到temp中
                    if (vStartTimeLeft < vStartTimeRight) {
                        temp.set(k, right.get(j));
                        j++;
                    } else {
                        // Equal start times take the left element first, so equal items keep their
                        // input order.
                        temp.set(k, left.get(i));
                        i++;
                    }
                }
                k++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * Builds one CloudVideo per file from fixed positions in its name: characters 0-8 become date,
     * 8-14 startTime and 23-29 endTime. A file whose name is null or shorter than 29 characters
     * throws inside the try and is skipped, so the result may be shorter than the input.
     */
    final List<CloudVideo> toVideos(List<CloudFile> list) {
        List<CloudVideo> localList = new ArrayList<>();
        for (CloudFile i : list) {
            try {
                CloudVideo video = new CloudVideo();
                video.fileName = i.name;
                video.fileId = i.id;
                video.iconUrl = i.iconUrl;


                video.date = i.name.substring(0, 8);
                video.startTime = i.name.substring(8, 14);
                video.endTime = i.name.substring(23, 29);
                localList.add(video);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the last video is checked: when its endTime is below its startTime, for example
        // start 235000 and end 001000, isFromLastDay is set.
        try {
            if (localList.size() > 0) {
                CloudVideo video = localList.get(localList.size() - 1);
                int start = Integer.parseInt(video.startTime);
                int end = Integer.parseInt(video.endTime);
                if (end < start) {
                    video.isFromLastDay = true;
                } else {
                    video.isFromLastDay = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localList;
    }

    /**
     * Turns folder names into marked CalendarDay entries by reading the first eight characters as
     * year (4), month (2) and day (2). Null entries, empty names and names that don't parse are
     * left out.
     */
    final List<CalendarDay> toFolderItems(List<CloudFolder> list) {
        List<CalendarDay> localList = new ArrayList<>();
        for (CloudFolder i : list) {
            if (i == null) {
                continue;
            }
            CalendarDay item = new CalendarDay();
            item.setMarked(true);
            // 这里只为了取出回放的日期
            if (TextUtils.isEmpty(i.name)) {
                continue;
            }
            try {
                int year = Integer.parseInt(i.name.substring(0, 4));
                int month = Integer.parseInt(i.name.substring(4, 6));
                int day = Integer.parseInt(i.name.substring(6, 8));
                item.setYear(year);
                item.setMonth(month);
                item.setDay(day);
            } catch (Exception e) {
                AppLog.info("CloudRepository", i.name + "文件夹解析异常");
                item = null;
            }

            if (item != null) {
                localList.add(item);
            }
        }
        return localList;
    }

    /**
     * CloudFileCallback calls exactly one of these methods per request.
     */
    public static interface VideoListCallback {
        void onSuccess(List<CloudVideo> list);
        void onEmpty(int errorType);
        void onError();
    }

}
