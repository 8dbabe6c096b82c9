/*
 * Fills the HierarchyAdapter rows for the cloud-video menu. Group rows show their device count.
 * Device rows start with the plain icons and a white name and switch to the selected icons and
 * main colour when their code is in selectedCodes. Each device row gets a MenuListFocusListener
 * that restyles it when focus moves.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;

/**
 * Device list of the cloud-video menu: shows a cloud icon for devices with cloud recording and
 * highlights the selected device.
 */
public class MenuListAdapter extends HierarchyAdapter {
    public MenuListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindHierarchyItem(HierarchyInfo item, ItemViewHolder holder) {
        holder.statusView.setText(" " + item.deviceCount);
    }

    @Override
    protected void bindDeviceItem(final View itemView, final DeviceInfo item, ItemViewHolder holder) {
        holder.icon.setImageResource(R.drawable.yj_device_item_ico);

        // Visibility is set in both branches, so a holder that was bound before for another device
        // does not keep that device's cloud icon.
        if (item.cloudStatus) {
            holder.cloudIcon.setVisibility(View.VISIBLE);
            holder.cloudIcon.setImageResource(R.drawable.yj_cloud_item_ico);
        } else {
            holder.cloudIcon.setVisibility(View.GONE);
        }

        holder.statusView.setVisibility(View.GONE);
        holder.nameView.setTextColor(mContext.getResources().getColor(R.color.yj_white));
        // The scan stops at the first code that matches, so duplicates in selectedCodes change
        // nothing; an empty list leaves the plain look.
        for (String code : selectedCodes) {
            Log.d(">>>>>", "cloudlist adapter " + code + " , " + selectedCodes + " , " + item);
            if (code.equals(item.deviceCode)) {
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.yj_main_color));
                holder.cloudIcon.setImageResource(R.drawable.yj_cloud_item_ico_selected);
                holder.icon.setImageResource(R.drawable.yj_device_item_ico_selected);
                break;
            }
        }

        // A new listener is made on each bind and holds this item, so focus restyling follows the
        // device the row now shows.
        itemView.setOnFocusChangeListener(new MenuListFocusListener(this, item));
    }
}
