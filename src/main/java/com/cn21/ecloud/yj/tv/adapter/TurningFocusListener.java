/*
 * Updates a turning tile when its focus changes, telling the add tile apart from device tiles by
 * the "#" device code tag. Both kinds of tile are raised while focused, through elevation on API
 * 21 and later or bringToFront before that, and lowered again on blur. A device tile shows its
 * cancel icon only while it has focus. The add tile switches between its selected and unselected
 * add images.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.smart.tv.yj.R;

class TurningFocusListener implements View.OnFocusChangeListener {
    final TurningListAdapter adapter;

    TurningFocusListener(TurningListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String deviceCode = (String) v.getTag(R.id.yj_turning_device_code);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.yj_turning_list_item_layout);
        ImageView cancelIcon = (ImageView) v.findViewById(R.id.yj_turning_item_cancel);
        ImageView addIcon = (ImageView) v.findViewById(R.id.yj_turning_item_add);
        if (!deviceCode.equals("#")) { //not the add button
            if (hasFocus) {
                if (Build.VERSION.SDK_INT >= 21) {
                    v.setElevation(1);
                } else {
                    v.bringToFront();
                }
                cancelIcon.setVisibility(View.VISIBLE);

            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    v.setElevation(0);
                }
                cancelIcon.setVisibility(View.GONE);
            }
        }else{
            if(hasFocus){
                if (Build.VERSION.SDK_INT >= 21) {
                    v.setElevation(1);
                } else {
                    v.bringToFront();
                }
                addIcon.setImageResource(R.drawable.yj_turning_item_add_selected);
            }else{
                // Only elevation is reset on blur, so on older versions a view brought to front
                // keeps its drawing order.
                if (Build.VERSION.SDK_INT >= 21) {
                    v.setElevation(0);
                }
                addIcon.setImageResource(R.drawable.yj_turning_item_add_unselected);
            }
        }

    }
}
