/*
 * Recolours a device row as focus moves onto or off it. It takes colours from the adapter's
 * context and the selected state from its selectedCodes. On focus, the row gets the main-colour
 * background, the plain icon and white text, whatever its selection. On losing focus, the
 * background turns transparent white. If the device code is selected, the look set in
 * DeviceAdapter.bindDeviceItem comes back.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;

class DeviceFocusListener implements View.OnFocusChangeListener {

    final DeviceAdapter deviceAdapter;
    final DeviceInfo deviceInfo;

    DeviceFocusListener(DeviceAdapter deviceAdapter, DeviceInfo deviceInfo) {
        this.deviceAdapter = deviceAdapter;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.findViewById(R.id.data_pane).setBackgroundColor(deviceAdapter.mContext.getResources().getColor(R.color.yj_main_color));
            ((ImageView) v.findViewById(R.id.item_ico)).setImageResource(R.drawable.yj_device_item_ico);
            ((TextView) v.findViewById(R.id.item_name)).setTextColor(deviceAdapter.mContext.getResources().getColor(R.color.yj_white));
            ((TextView) v.findViewById(R.id.device_status)).setTextColor(deviceAdapter.mContext.getResources().getColor(R.color.yj_white));
        } else {
            v.findViewById(R.id.data_pane).setBackgroundColor(deviceAdapter.mContext.getResources().getColor(R.color.yj_white_transparent));
            // Selection is checked at the moment focus leaves, so a change made while the row was
            // focused shows at once. In the other branch, the icon stays as the plain one set on
            // focus.
            if (deviceAdapter.selectedCodes.contains(deviceInfo.deviceCode)) {
                ((TextView) v.findViewById(R.id.item_name)).setTextColor(deviceAdapter.mContext.getResources().getColor(R.color.yj_main_color));
                ((TextView) v.findViewById(R.id.device_status)).setTextColor(deviceAdapter.mContext.getResources().getColor(R.color.yj_main_color));
                ((ImageView) v.findViewById(R.id.item_ico)).setImageResource(R.drawable.yj_device_item_ico_selected);
            } else {
                ((TextView) v.findViewById(R.id.item_name)).setTextColor(deviceAdapter.mContext.getResources().getColor(R.color.yj_white));
                ((TextView) v.findViewById(R.id.device_status)).setTextColor(deviceAdapter.mContext.getResources().getColor(R.color.yj_white));
            }
        }
    }
}
