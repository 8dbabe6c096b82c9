/*
 * Switches a device row between its focused look and its resting look each time focus changes.
 * When focused, the row gets the main-colour background, white text and the plain icons. When not
 * focused, it gets the transparent background and takes the selected icons and main-colour text
 * only if the device's code is in the adapter's selectedCodes. Both branches set the cloud icon's
 * visibility from cloudStatus.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;

/**
 * Restyles a device row when focus changes. It must match MenuListAdapter.bindDeviceItem so that
 * losing focus restores the bound look.
 */
class MenuListFocusListener implements View.OnFocusChangeListener {
    final MenuListAdapter adapter;
    final DeviceInfo info;

    MenuListFocusListener(MenuListAdapter adapter, DeviceInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On the main-colour background a selected device also shows the plain icons and white
        // text, so its selection mark does not show while it has focus.
        if (hasFocus) {
            v.findViewById(R.id.data_pane).setBackgroundColor(adapter.mContext.getResources().getColor(R.color.yj_main_color));

            ((ImageView) v.findViewById(R.id.item_ico)).setImageResource(R.drawable.yj_device_item_ico);
            ((TextView) v.findViewById(R.id.item_name)).setTextColor(adapter.mContext.getResources().getColor(R.color.yj_white));
            ((TextView) v.findViewById(R.id.device_status)).setTextColor(adapter.mContext.getResources().getColor(R.color.yj_white));

            // Without cloud recording the cloud icon is hidden, not left as it was bound.
            if (info.cloudStatus) {
                v.findViewById(R.id.cloud_ico).setVisibility(View.VISIBLE);
                ((ImageView) v.findViewById(R.id.cloud_ico)).setImageResource(R.drawable.yj_cloud_item_ico);
            } else {
                v.findViewById(R.id.cloud_ico).setVisibility(View.GONE);
            }
        } else {
            // Unfocused, the cloud icon's visibility is set again from cloudStatus, the same way
            // bindDeviceItem sets it.
            v.findViewById(R.id.data_pane).setBackgroundColor(adapter.mContext.getResources().getColor(R.color.yj_white_transparent));

            if (info.cloudStatus) {
                v.findViewById(R.id.cloud_ico).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.cloud_ico).setVisibility(View.GONE);
            }

            // This gives the same result as the loop in bindDeviceItem. When the code is not in
            // the list, the row goes back to white text and the plain icons.
            if (adapter.selectedCodes.contains(info.deviceCode)) {
                ((TextView) v.findViewById(R.id.item_name)).setTextColor(adapter.mContext.getResources().getColor(R.color.yj_main_color));
                ((TextView) v.findViewById(R.id.device_status)).setTextColor(adapter.mContext.getResources().getColor(R.color.yj_main_color));
                ((ImageView) v.findViewById(R.id.cloud_ico)).setImageResource(R.drawable.yj_cloud_item_ico_selected);
                ((ImageView) v.findViewById(R.id.item_ico)).setImageResource(R.drawable.yj_device_item_ico_selected);
            } else {
                ((TextView) v.findViewById(R.id.item_name)).setTextColor(adapter.mContext.getResources().getColor(R.color.yj_white));
                ((TextView) v.findViewById(R.id.device_status)).setTextColor(adapter.mContext.getResources().getColor(R.color.yj_white));
                ((ImageView) v.findViewById(R.id.cloud_ico)).setImageResource(R.drawable.yj_cloud_item_ico);
            }
        }
    }
}
