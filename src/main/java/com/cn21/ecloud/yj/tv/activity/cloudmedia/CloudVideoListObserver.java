/*
 * Turns the cloud video lists delivered by LiveData into the MoreVideoActivity1 screen. Only the
 * first inner list is used, and the fileName of its first item acts as a marker: the empty marker
 * shows the empty view, and the error marker or a null value shows the error view. Real data
 * reveals the list views and loads the list into the view model and the adapter. It also shows a
 * count toast and fills in the date and hour. Finally it posts MSG_INIT_FOCUS after 70 ms and
 * message 1000 after 100 ms for MoreVideoHandler to finish the layout.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 云视频列表观察者.
 */
class CloudVideoListObserver implements Observer {
    final MoreVideoActivity1 activity;

    CloudVideoListObserver(MoreVideoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object cloudVideoList) {
        // The unchecked cast assumes the LiveData carries List<List<CloudVideo>>; any other type
        // fails here with ClassCastException.
        onCloudVideoList((List<List<CloudVideo>>) cloudVideoList);
    }

    public void onCloudVideoList(@Nullable List<List<CloudVideo>> cloudVideoList) {
        Log.d(">>>>>", "cloudvideoList " + cloudVideoList);
        activity.hideLoading();
        if (cloudVideoList != null) {
            // Precondition: the outer list and its first inner list each hold at least one item,
            // because get(0).get(0) throws IndexOutOfBoundsException on an empty list.
            if (EmptyCloudVideo.TYPE_EMPTY.equals(cloudVideoList.get(0).get(0).fileName)) {
                activity.showEmpty(0);
            } else if (EmptyCloudVideo.TYPE_ERROR.equals(cloudVideoList.get(0).get(0).fileName)) {
                activity.showError();
            } else {
                activity.errorLayout.setVisibility(View.GONE);
                activity.mEmptyView.setVisibility(View.GONE);
                activity.videoLayout.setVisibility(View.VISIBLE);
                activity.videoRecyclerView.setVisibility(View.VISIBLE);
                activity.timeLayout.setVisibility(View.VISIBLE);

                // Scrolling stays off until MSG_INIT_FOCUS checks the laid-out list, 70 ms later.
                activity.videoAdapter.setSearchDownVisible(false);
                // Order: the list is stored, then updateHours runs, and only then do the adapter
                // read getVideoList and showHourText read minHour.
                activity.viewModel.setVideoList(cloudVideoList.get(0));
                activity.viewModel.updateHours();
                activity.videoAdapter.updateData(activity.viewModel.getVideoList(), new ArrayList<>());

                activity.searchDownLayout.setVisibility(View.GONE);

                //延时判断列表能否上下滚动
                activity.messageHandler.sendEmptyMessageDelayed(MoreVideoActivity1.MSG_INIT_FOCUS, 70);
                activity.toastText
                        .setText(activity.getResources().getString(R.string.yj_more_cloud_get_cloud,
                                cloudVideoList.get(0).size()));
                activity.toast.setView(activity.toastView);
                // A duration of 0 matches Toast.LENGTH_SHORT.
                activity.toast.setDuration(0);
                activity.toast.show();

                activity.dateText.setText(activity.viewModel.formatDate(cloudVideoList.get(0).get(0).date));
                activity.showHourText.setText("" + activity.viewModel.minHour);

                activity.cloudHourLayout.setFocusable(true);

                // Message 1000 makes MoreVideoHandler scroll the list to position 0 once the new
                // data is bound.
                activity.messageHandler.sendEmptyMessageDelayed(1000, 100);
            }
        } else {
            activity.showError();
        }
    }

}
