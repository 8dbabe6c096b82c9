/*
 * Focus styling for the time search control on the cloud video screen; the view must contain a
 * TextView with id search_button. When focused, that text view shows a fixed label, a selected
 * background, larger text and the selected icon on its left. When unfocused, it has an empty
 * label, a transparent background, smaller text and the unselected icon.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cn21.nwqa.R;

class TimeSearchFocusListener implements View.OnFocusChangeListener {
    final CloudVideoActivity1 activity;
    TimeSearchFocusListener(CloudVideoActivity1 activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View view, boolean bl) {
        // The id comes from com.cn21.nwqa.R, while every drawable and dimension comes from
        // com.android.smart.tv.yj.R, which is why the names below are fully qualified.
        TextView textView = (TextView)view.findViewById(R.id.search_button);
        if (bl) {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(1.0f);
            } else {
                view.bringToFront();
            }
            textView.setText("\u65f6\u95f4\u68c0\u7d22");
            textView.setBackgroundResource(com.android.smart.tv.yj.R.drawable.yj_cloud_time_button_selected);
            textView.setTextSize(0, activity.getResources().getDimension(com.android.smart.tv.yj.R.dimen.yj_cloud_video_button_textsize_selected));
            // The icon takes the left slot at its intrinsic size, and the top, right and bottom
            // slots are cleared with null.
            textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(com.android.smart.tv.yj.R.drawable.yj_cloud_time_selected), null, null, null);
            Log.d("==========", "timeFocuschange " + bl + "  " + textView.getTextSize());
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setElevation(0.0f);
            }
            textView.setText("");
            textView.setBackgroundResource(com.android.smart.tv.yj.R.color.yj_white_transparent);
            textView.setTextSize(0, activity.getResources().getDimension(com.android.smart.tv.yj.R.dimen.yj_cloud_video_button_textsize_unselected));
            textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(com.android.smart.tv.yj.R.drawable.yj_cloud_time_unselected), null, null, null);
            Log.d("==========", "timeFocuschange " + bl + "  " + textView.getTextSize());
        }
    }
}
