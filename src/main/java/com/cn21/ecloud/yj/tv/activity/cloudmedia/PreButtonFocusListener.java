/*
 * Focus styling for a day button on the cloud video screen; the focused view must be a TextView.
 * Focus raises the button, enlarges its text and sets the selected day background. Losing focus
 * shrinks the text and makes the background transparent.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

class PreButtonFocusListener implements View.OnFocusChangeListener {
    final CloudVideoActivity1 activity;
    PreButtonFocusListener(CloudVideoActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View view, boolean bl) {
        TextView textView2 = (TextView)view;
        if (bl) {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(1.0f);
            } else {
                view.bringToFront();
            }
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension because that
            // already returns pixels, so the size is not scaled twice.
            textView2.setTextSize(0, activity.getResources().getDimension(R.dimen.yj_cloud_video_button_textsize_selected));
            textView2.setBackgroundResource(R.drawable.yj_cloud_day_button_selected);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(0.0f);
            }
            textView2.setTextSize(0, activity.getResources().getDimension(R.dimen.yj_cloud_video_button_textsize_unselected));
            textView2.setBackgroundResource(R.color.yj_white_transparent);
            Log.d("==========", "preFocuschange " + bl + "  " + textView2.getTextSize());
        }
    }
}
