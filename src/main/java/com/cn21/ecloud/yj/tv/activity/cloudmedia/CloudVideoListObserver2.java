/*
 * Receives the view model's list of per-day video lists and decides what the cloud video screen
 * shows. A null list, or one where every day holds only the error marker, leads to the activity's
 * error state. Otherwise the navigation views are shown and the list is stored on the view model.
 * When toastOnly is set by a calendar click, the first video of the first day picks the empty
 * state, the error state, or closing the calendar and opening MoreVideoActivity. Without that flag
 * the days are sorted with the activity's comparator and handed to the adapter.
 */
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

    CloudVideoListObserver2(CloudVideoActivity1 activity) {
        this.activity = activity;
    }

    /**
     * Delegator for Observer.onChanged(T).
     * @param t changed data
     */
    @Override
    public void onChanged(@Nullable Object t) {
        // The raw Observer type forces an unchecked cast here, so the posted value must be a list
        // of per-day CloudVideo lists.
        showCloudVideoList((List<List<CloudVideo>>) t);
    }

    /**
     * Callback of the Observe.
     * @param _lists data list
     */
    public void showCloudVideoList(@Nullable List<List<CloudVideo>> _lists) {
        activity.hideLoading();
        if (_lists != null) {
            Log.d("<><><>", "getCloudVideoList observe " + _lists);
            activity.preDayView.setVisibility(View.VISIBLE);
            activity.nextDayView.setVisibility(View.VISIBLE);
            activity.cloudRefreshView.setVisibility(View.VISIBLE);
            activity.searchButton.setVisibility(View.VISIBLE);
            // The list is stored before any branch runs, so an empty or error result also replaces
            // the lists held before.
            activity.viewModel.videoLists = _lists;
            // toastOnly is set by a calendar click; this branch handles a single-day query and
            // clears the flag only on success.
            if (activity.toastOnly) {
                // Expects at least one day with at least one video; the marker file name of that
                // first video selects between the empty state, the error state and opening the
                // day.
                if (_lists.get(0).get(0).fileName.equals(EmptyCloudVideo.TYPE_EMPTY)) {
                    activity.showEmptyState(0);
                } else if (_lists.get(0).get(0).fileName.equals(EmptyCloudVideo.TYPE_ERROR)) {
                    Log.d("jdoe", "showError TYPE_ERROR");
                    activity.showErrorState();
                } else {
                    activity.calendarView.setVisibility(View.GONE);
                    activity.calendarGroup.setVisibility(View.GONE);
                    activity.calendarView.jumpToCurrentMonth();
                    // This runs the refresh that CalendarListObserver deferred while the calendar
                    // was visible, now that it is hidden; clearing the flag keeps it to one run.
                    if (activity.calendarNeedsRefresh) {
                        activity.calendarView.refresh();
                        activity.calendarNeedsRefresh = false;
                    }
                    activity.toastOnly = false;
                    // Focus is handed back to the cloud layout and the device menu, and the device
                    // menu requests focus before the next activity starts.
                    activity.cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    activity.cloudLayout.setFocusable(true);
                    activity.deviceMenu.setFocusable(true);
                    activity.deviceMenu.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    activity.deviceMenu.requestFocus();
                    Log.d(">>>>>", "date is " + activity.viewModel.selectedDate + " " + activity.viewModel);
                    // Only the first day's list is passed on, with an empty day list that
                    // MoreVideoActivity then fetches.
                    MoreVideoActivity.start(activity, activity.viewModel.deviceCode, activity.viewModel.deviceName,
                            activity.viewModel.selectedDate, _lists.get(0), activity.viewModel.deviceKey,
                            activity.viewModel.deviceIv, activity.viewModel.deviceSource, new ArrayList<String>());
                }
            } else {
                activity.cloudLayout.setFocusable(true);
                activity.cloudLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // i counts days whose only entry is the error marker; with three days of which two
                // are error-only, i is 2, not 3, so the list is shown.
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
                    // The sort works in place on the same list stored in viewModel.videoLists, so
                    // the view model also sees the newest-first order.
                    Collections.sort(_lists, activity.sortComparator);
                    activity.videoAdapter.setData(_lists);
                    Log.d("jdoe", "cloudFile " + _lists.size() + "   " + _lists);
                    for (int i2 = 0; i2 < _lists.size(); i2++) {
                        // If any day is a lone error or empty marker, focus goes to the refresh
                        // view and the delayed handler message is not sent.
                        if (_lists.get(i2).size() == 1 && (_lists.get(i2).get(0).fileName.equals(
                                EmptyCloudVideo.TYPE_ERROR) || _lists.get(i2).get(0).fileName.equals(EmptyCloudVideo.TYPE_EMPTY))) {
                            activity.cloudRefreshView.requestFocus();
                            return;
                        }
                    }
                    // Message 10 is posted after 100 ms only when every day holds real videos;
                    // what it does is decided by the activity's handler.
                    activity.mHandler.sendEmptyMessageDelayed(10, 100);
                    return;
                } else {
                    activity.showErrorState();
                }
            }
        } else {
            // A null list means no result at all, so the error state is shown just as when every
            // day is error-only.
            activity.showErrorState();
        }
    }
}
