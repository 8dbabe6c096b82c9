/*
 * Device-list variant of HierarchyAdapter. Device rows get a device icon, an online or offline
 * label, and highlight colours when their code is in selectedCodes. Group rows show their device
 * count.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.content.Context;
import android.view.View;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;

public class DeviceAdapter extends HierarchyAdapter {


    public DeviceAdapter(Context context) {
        super(context);
    }

    /**
     * Colours are reset to white before the selection check, so a view bound earlier for a
     * selected device does not keep its highlight. A new DeviceFocusListener is attached on each
     * bind, so focus changes use this row's data.
     */
    @Override
    protected void bindDeviceItem(View v, DeviceInfo data, ItemViewHolder viewHolder) {
        viewHolder.icon.setImageResource(R.drawable.yj_device_item_ico);
        viewHolder.cloudIcon.setVisibility(View.GONE);
        viewHolder.statusView.setVisibility(View.VISIBLE);
        if (data.onlineStatus) {
            viewHolder.statusView.setText("在线");
        } else {
            viewHolder.statusView.setText("离线");
        }

        viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.yj_white));
        viewHolder.statusView.setTextColor(mContext.getResources().getColor(R.color.yj_white));
        for (String code : selectedCodes) {
            if (code.equals(data.deviceCode)) {
                viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.yj_main_color));
                viewHolder.statusView.setTextColor(mContext.getResources().getColor(R.color.yj_main_color));
                viewHolder.icon.setImageResource(R.drawable.yj_device_item_ico_selected);
                break;
            }
        }

        v.setOnFocusChangeListener(new DeviceFocusListener(this, data));
    }

    @Override
    protected void bindHierarchyItem(HierarchyInfo data, ItemViewHolder viewHolder) {
        // The empty-string prefix turns the count into text. Passing the int alone would call
        // setText(int), which treats it as a string resource id.
        viewHolder.statusView.setText("" + data.deviceCount);
    }


}
