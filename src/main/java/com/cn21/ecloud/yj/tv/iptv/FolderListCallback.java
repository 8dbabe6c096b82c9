/*
 * Converts the reply to a folder list request into the calendar days posted on the LiveData from
 * getCalendarDays, clearing the repository's fetchingFolders flag on every reply or failure. Null
 * means a failure, a nonzero code, or folders of which no name parses. An empty list means a
 * successful reply with no folders.
 */
package com.cn21.ecloud.yj.tv.iptv;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.cn21.ecloud.yj.bean.CloudFolderRes;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;
import com.cn21.ecloud.yj.support.AppLog;

import java.util.ArrayList;
import java.util.List;

class FolderListCallback implements ResponseCallback {
    final CloudVideoRepository outer;
    final MutableLiveData liveData;
    FolderListCallback(CloudVideoRepository out, MutableLiveData liveData){outer = out; this.liveData = liveData;}
    @Override
    public void onResponse(int errorCode, Object value) {
        handleResponse(errorCode, (CloudFolderRes)value);
    }

    @Override
    public void onError(Exception e) {
        outer.fetchingFolders = false;
        Log.d("chenminghao", "onFailed");
        liveData.setValue(null);
    }



    /**
     * A successful reply without data posts an empty list, while data that yields no parsable days
     * posts null, so observers see these two cases differently.
     */
    public void handleResponse(int errorCode, CloudFolderRes res) {
        outer.fetchingFolders = false;
        Log.d("chenmh", "  " + errorCode + "   " + res);
        if (errorCode != 0) {
            liveData.setValue(null);
        } else if (res == null) {
            liveData.setValue(null);
        } else if (res.code == 0) {
            if (res.data == null || res.data.size() <= 0 ) {
                Log.d("chenmh", "error fetchfloder " + res.code);
                List<CalendarDay> list = new ArrayList<>();
                liveData.setValue(list);
                return;
            }
            List<CalendarDay> list = outer.toFolderItems(res.data);
            AppLog.debug(">>>>>>", "getCloudFloderList is " + list + "   " + res.data);
            if (list.isEmpty()) {
                liveData.setValue(null);
            } else {
                liveData.setValue(list);
            }
        } else {
            Log.d("chenmh", "cloudFloderRes code is " + res.code);
            liveData.setValue(null);
        }
    }


}
