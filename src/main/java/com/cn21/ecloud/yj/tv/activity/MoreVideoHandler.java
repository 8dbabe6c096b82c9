/*
 * Scrolls the more-video grid and refreshes its adapter in response to messages. REQUEST_UP
 * scrolls to the top. REQUEST_DOWN scrolls to the current hour. REQUEST_REFRESH chooses between
 * the fixed search-down layout and the adapter's own search-down item, depending on whether the
 * list can scroll. It reads the static mData and sharedDateList, so these must be filled before
 * messages arrive.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn21.ecloud.yj.bean.CloudVideo;

class MoreVideoHandler extends Handler {

    final MoreVideoActivity activity;

    MoreVideoHandler(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case MoreVideoActivity.REQUEST_UP:
                activity.scrollToPosition(activity.gridLayoutManager, 0);
                break;
            case MoreVideoActivity.REQUEST_DOWN:
                // moveTo counts the leading videos whose start hour, the first two characters of
                // startTime, is later than currentHour, then adds currentHour's index in hourList
                // plus one. Example: hours 15, 14, 12 with currentHour 13 at index 1 gives 2 + 2 =
                // 4. If the hour is absent, indexOf returns -1 and nothing is added.
                int moveTo = 0;
                for (int i=0; i<MoreVideoActivity.mData.size(); i++) {
                    int tempHour = Integer.parseInt(MoreVideoActivity.mData.get(i).startTime.substring(0, 2));
                    if (tempHour <= activity.currentHour) {
                        break;
                    }
                    moveTo += 1;
                }
                moveTo += activity.hourList.indexOf(activity.currentHour) + 1;
                activity.scrollToPosition(activity.gridLayoutManager, moveTo);
                break;
            case MoreVideoActivity.REQUEST_REFRESH:
                // The up flag holds canScrollVertically(1) and the down flag holds
                // canScrollVertically(-1). When both are false the whole list fits on screen, so
                // the fixed search-down layout replaces the adapter's item.
                boolean up = activity.recyclerView.canScrollVertically(1);
                boolean down = activity.recyclerView.canScrollVertically(-1);
                Log.d("chenyuhang", "11  " + up + "   " + down);
                if (!up && !down) {
                    activity.searchDownLayout.setVisibility(View.VISIBLE);
                    if (activity.hasDateList) {
                        // dateIndex becomes the position of the first requested date, or -1 if
                        // that date is not found.
                        activity.dateIndex = -1;
                        for (int i=0; i<MoreVideoActivity.sharedDateList.size(); i++) {
                            if (activity.requestDateList.get(0).equals(MoreVideoActivity.sharedDateList.get(i))) {
                                activity.dateIndex = i;
                                break;
                            }
                        }
                        // When the requested date is the last of sharedDateList there is no
                        // further date to offer. Example: with three dates, dateIndex 2 gives 3 ==
                        // 3. A dateIndex of -1 offers index 0.
                        if (activity.dateIndex + 1 == MoreVideoActivity.sharedDateList.size()) {
                            activity.searchDownDateText.setText("已无更多云存视频");
                        } else {
                            String chDate = activity.formatChineseDate(MoreVideoActivity.sharedDateList.get(activity.dateIndex + 1));
                            activity.searchDownDateText.setText("查看" + chDate + "云存");
                        }
                    } else {
                        activity.searchDownDateText.setText("查看上一天云存");
                    }
                    activity.videoAdapter.setSearchDownVisible(false);
                    activity.videoAdapter.updateData(MoreVideoActivity.mData, MoreVideoActivity.sharedDateList);
                    break;
                }
                // The list scrolls, so the fixed layout is hidden and the adapter shows its own
                // search-down item.
                activity.searchDownLayout.setVisibility(View.GONE);
                activity.videoAdapter.setSearchDownVisible(true);
                activity.videoAdapter.updateData(MoreVideoActivity.mData, MoreVideoActivity.sharedDateList);
                break;
        }
        super.handleMessage(msg);
    }

}
