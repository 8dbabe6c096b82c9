package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;
import com.cn21.ecloud.yj.tv.activity.MoreVideoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Observer of the cloud video list in {@link CloudVideoActivity1}.
 *
 * Description: 展示年月日云视频
 */
class CloudVideoListObserver2 implements Observer {
    /**
     * Outer activity reference.
     */
    final CloudVideoActivity1 activity;

    /**
     * The activity's views, view model and flags are read and written directly from every branch
     * below.
     */
    CloudVideoListObserver2(CloudVideoActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Delegator for Observer.onChanged(T).
     * @param t changed data
     */
    @Override
    public void onChanged(@Nullable Object t) {
        showCloudVideoList((List<List<CloudVideo>>) t);
    }

    /**
     * Callback of the Observe.
     * @param _lists data list
     */
    public void showCloudVideoList(@Nullable List<List<CloudVideo>> _lists) {
        // Loading is hidden first on every outcome, including a null result.
        activity.hideLoading();
        if (_lists != null) {
            Log.d("<><><>", "getCloudVideoList observe " + _lists);
            activity.headerView.setVisibility(View.VISIBLE);
            activity.subHeaderView.setVisibility(View.VISIBLE);
            activity.fallbackFocusView.setVisibility(View.VISIBLE);
            activity.footerView.setVisibility(View.VISIBLE);
            // The lists are stored in the view model before any branch runs, even when they only
            // carry a placeholder.
            activity.cloudViewModel.videoLists = _lists;
            // dateChosen is set by a calendar click; this branch handles a single-day query and
            // clears the flag only on success.
            if (activity.dateChosen) {
                // The first video of the first list carries the empty or error marker for the
                // whole result.
                if (_lists.get(0).get(0).fileName == EmptyCloudVideo.TYPE_EMPTY) {
                    activity.showLoadError(0);
                } else if (_lists.get(0).get(0).fileName == EmptyCloudVideo.TYPE_ERROR) {
                    Log.d("jdoe", "showError TYPE_ERROR");
                    activity.onDisconnected();
                } else {
                    // Hides the calendar and then applies a refresh that CalendarListObserver
                    // deferred while it was visible.
                    activity.calendarView.setVisibility(View.GONE);
                    activity.calendarShade.setVisibility(View.GONE);
                    activity.calendarView.jumpToCurrentMonth();
                    if (activity.calendarRefreshPending) {
                        activity.calendarView.refresh();
                        activity.calendarRefreshPending = false;
                    }
                    // Cleared so that later list updates take the normal, unfiltered path.
                    activity.dateChosen = false;
                    activity.contentLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    activity.contentLayout.setFocusable(true);
                    activity.listLayout.setFocusable(true);
                    activity.listLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    activity.listLayout.requestFocus();
                    Log.d(">>>>>", "date is " + activity.cloudViewModel.selectedDate + " " + activity.cloudViewModel);
                    // Only the first day's list is passed on, with an empty extra list.
                    MoreVideoActivity.start(activity, activity.cloudViewModel.deviceCode, activity.cloudViewModel.deviceName,
                            activity.cloudViewModel.selectedDate, _lists.get(0), activity.cloudViewModel.folderId,
                            activity.cloudViewModel.folderName, activity.cloudViewModel.shareStatus, new ArrayList<>());
                }
            } else {
                activity.contentLayout.setFocusable(true);
                activity.contentLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // Counts days that hold only an error placeholder. Three lists that are all error
                // placeholders give i = 3, which equals the size, so the result counts as
                // disconnected. An empty outer list also matches, with 0 equal to 0.
                int i = 0;
                for (int i1 = 0; i1 < _lists.size(); i1++) {
                    if (_lists.get(i1).size() == 1 && _lists.get(i1).get(0).fileName.equals(EmptyCloudVideo.TYPE_ERROR)) {
                        i++;
                    }
                }
                if (i != _lists.size()) {
                    activity.videoListView.setVisibility(View.VISIBLE);
                    activity.mEmptyView.setVisibility(View.GONE);
                    activity.errorLayout.setVisibility(View.GONE);
                    // Sorted newest day first before the adapter receives the lists.
                    Collections.sort(_lists, activity.dateComparator);
                    activity.videoAdapter.setData(_lists);
                    Log.d("jdoe", "cloudFile " + _lists.size() + "   " + _lists);
                    // If any day is a lone error or empty placeholder, focus moves to the fallback
                    // view and the delayed message is skipped.
                    for (int i2 = 0; i2 < _lists.size(); i2++) {
                        if (_lists.get(i2).size() == 1 && (_lists.get(i2).get(0).fileName.equals(
                                EmptyCloudVideo.TYPE_ERROR) || _lists.get(i2).get(0).fileName == EmptyCloudVideo.TYPE_EMPTY)) {
                            activity.fallbackFocusView.requestFocus();
                            return;
                        }
                    }
                    activity.mHandler.sendEmptyMessageDelayed(10, 100);
                    return;
                } else {
                    activity.onDisconnected();
                }
            }
        } else {
            // A null result is handled the same way as a lost connection.
            activity.onDisconnected();
        }
    }
}
