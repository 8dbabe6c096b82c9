/*
 * Restyles a day button on the cloud video page when focus changes. It enlarges the text and sets
 * a highlighted background while focused, and reverts both to the unselected size and a
 * transparent colour when focus leaves.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

class DayButtonFocusListener implements View.OnFocusChangeListener{
    final CloudVideoActivity activity;

    DayButtonFocusListener(CloudVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast assumes this listener is attached only to TextView instances, and any other
        // view type throws ClassCastException here.
        TextView textView = (TextView) v;
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(1);
            } else {
                v.bringToFront();
            }
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX; a plain
            // setTextSize would read the value as sp and scale it again.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.yj_cloud_video_button_textsize_selected));
            textView.setBackgroundResource(R.drawable.yj_cloud_day_button_selected);
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(0);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.yj_cloud_video_button_textsize_unselected));
            textView.setBackgroundResource(R.color.yj_white_transparent);
            Log.d("==========", "preFocuschange " + hasFocus + "  " + textView.getTextSize());
        }
    }
}
