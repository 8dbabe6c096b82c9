/*
 * Handles a click on an end row of CloudVideoAdapter: the search type tag (1 for top, anything
 * else for bottom) sets the direction. The adapter's state then decides whether to step
 * currentDate and call the DateChangeListener, or to show the shared toast with "没有更多数据了". Nothing
 * happens when no DateChangeListener is set. The listener receives the adapter's own currentDate
 * list, and selectedDateIndex is not changed here, so it stays as updateData left it.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.view.View;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.util.DeviceUtils;

class SearchMoreClickListener implements View.OnClickListener {

    final CloudVideoAdapter host;

    SearchMoreClickListener(CloudVideoAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        int type = (Integer) view.getTag(R.id.yj_cloud_search_type);

        //更新日期
        if (null != host.dateListener) {
            if (type == 1) { // 查看下一天云存
                if (host.hasCloudDates) { // 有云存天数 日期集合
                    // Index 0 or -1 has no entry before it in dateList.
                    if (host.selectedDateIndex <= 0) {
                        host.toastMessage.setText("没有更多数据了");
                        host.toast.show();
                    } else { // 有云存天数 日期集合 不止一天
                        host.currentDate.set(0, host.dateList.get(host.selectedDateIndex - 1));
                        host.dateListener.onDatesSelected(host.currentDate);
                    }
                } else { // 没有获取到云存天数集合
                    try {
                        String sDate = host.currentDate.get(0);
                        // Same test as the top label: if DeviceUtils.shiftDate(date, 2) lands
                        // after now, nothing is loaded, and a parse failure skips both the toast
                        // and the callback.
                        long nextDayMills = DeviceUtils.shiftDate(host.dateFormat.parse(sDate), 2);
                        long nowMills = System.currentTimeMillis();
                        if (nextDayMills > nowMills) {
                            host.toastMessage.setText("没有更多数据了");
                            host.toast.show();
                        } else {
                            host.setDate(type);
                            host.dateListener.onDatesSelected(host.currentDate);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else { // 查看上一天云存
                if (host.hasCloudDates) { // 有云存天数 日期集合
                    // With index -1 this picks dateList[0].
                    if (host.selectedDateIndex + 1 == host.dateList.size()) {
                        host.toastMessage.setText("没有更多数据了");
                        host.toast.show();
                    } else { // 有云存天数 日期集合 不止一天
                        host.currentDate.set(0, host.dateList.get(host.selectedDateIndex + 1));
                        host.dateListener.onDatesSelected(host.currentDate);
                    }
                } else { // 没有获取到云存天数集合
                    host.setDate(type);
                    host.dateListener.onDatesSelected(host.currentDate);
                }
            }
        }
    }
}
