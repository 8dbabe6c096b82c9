/*
 * Routes a tap on a turning tile by the device code tag set during binding. The sentinel "#" calls
 * onAddClicked and any other code calls onDeviceClicked, but only when an action listener is set.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.view.View;

import com.android.smart.tv.yj.R;

class TurningClickListener implements View.OnClickListener {
    final TurningListAdapter adapter;

    TurningClickListener(TurningListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String deviceCode = (String) v.getTag(R.id.yj_turning_device_code);
        if(deviceCode.equals("#")){
            if(adapter.actionListener!=null){
                adapter.actionListener.onAddClicked();
            }
        }else{
            if(adapter.actionListener!=null){
                adapter.actionListener.onDeviceClicked(deviceCode);
            }
        }
    }
}
