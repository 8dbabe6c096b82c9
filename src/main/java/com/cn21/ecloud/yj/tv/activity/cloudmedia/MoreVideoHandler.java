/*
 * Runs delayed UI steps for MoreVideoActivity1 on the handler's thread. Message 1000 scrolls the
 * video list to the top. MSG_HOUR_CHANGED scrolls to the entry for the chosen hour. MSG_INIT_FOCUS
 * decides, once the list is laid out, whether the adapter's own "search down" item or the separate
 * searchDownLayout is shown. Every message is passed on to the base Handler afterwards.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn21.ecloud.yj.bean.CloudVideo;

import java.util.ArrayList;

class MoreVideoHandler extends Handler {

    final MoreVideoActivity1 activity;

    MoreVideoHandler(MoreVideoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                this.activity.scrollToPosition(this.activity.videoLayoutManager, 0);
                break;
            case MoreVideoActivity1.MSG_HOUR_CHANGED:
                int num = 0;
                // The loop counts leading entries whose startTime hour (the first two characters
                // parsed as an int) is above minHour, and it stops at the first entry at or below
                // it. For example, starts 15:xx, 14:xx, 13:xx with minHour 13 give num = 2. A
                // non-numeric prefix throws NumberFormatException.
                for (int i = 0; i < this.activity.viewModel.getVideoList().size()
                        && Integer.parseInt(this.activity.viewModel.getVideoList().get(i).startTime.substring(0, 2)) > this.activity.viewModel.getMinHour(); i++) {
                    num++;
                }
                // The target position is the index of minHour in hourList, plus the counted
                // entries, plus one. For example, index 2 with num 2 gives 5. If minHour is
                // absent, indexOf returns -1 and the position equals num.
                int num2 = this.activity.viewModel.hourList.indexOf(this.activity.viewModel.getMinHour())
                        + num
                        + 1;
                this.activity.scrollToPosition(this.activity.videoLayoutManager, num2);
                break;
            case MoreVideoActivity1.MSG_INIT_FOCUS:
                Log.d("devuser", "11  " + this.activity.videoRecyclerView.canScrollVertically(1)
                        + "   " + this.activity.videoRecyclerView.canScrollVertically(-1));
                Log.d("devuser", "11  " + this.activity.videoRecyclerView.canScrollVertically(1)
                        + "   " + this.activity.videoRecyclerView.canScrollVertically(-1));
                // A list that cannot scroll in either direction fits on screen. In that case the
                // separate searchDownLayout appears with the previous-day text and the adapter's
                // own item stays off. Otherwise the adapter shows its item and the layout is
                // hidden. Both branches reload the data so the adapter rebinds with the new flag.
                if (!this.activity.videoRecyclerView.canScrollVertically(1) && !this.activity.videoRecyclerView.canScrollVertically(-1)) {
                    this.activity.searchDownLayout.setVisibility(View.VISIBLE);
                    this.activity.searchDateDownText.setText("查看上一天云存");
                    this.activity.videoAdapter.setSearchDownVisible(false);
                    this.activity.videoAdapter.updateData(this.activity.viewModel.getVideoList(), new ArrayList<>());
                } else {
                    this.activity.searchDownLayout.setVisibility(View.GONE);
                    this.activity.videoAdapter.setSearchDownVisible(true);
                    this.activity.videoAdapter.updateData(this.activity.viewModel.getVideoList(), new ArrayList<>());
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
