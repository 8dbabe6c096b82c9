/*
 * Restyles the time search button on the cloud video page when focus changes. While focused, the
 * button is raised and shows a label, a highlighted background, larger text and the selected icon.
 * When unfocused, the label is cleared and the rest reverts, so only the icon remains.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.nwqa.R.id;

class TimeButtonFocusListener implements View.OnFocusChangeListener {
    final CloudVideoActivity activity;

    TimeButtonFocusListener(CloudVideoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The TextView is looked up by id inside the focused view, so v may be the button itself
        // or a container holding it. If no such child exists, searchDate is null and the calls
        // below throw.
        TextView searchDate = (TextView) v.findViewById(id.search_button);
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(1);
            } else {
                v.bringToFront();
            }

            searchDate.setText("时间检索");
            searchDate.setBackgroundResource(R.drawable.yj_cloud_time_button_selected);
            searchDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.yj_cloud_video_button_textsize_selected));
            // The icon goes on the left, sized to the drawable's own bounds, and the three nulls
            // leave the top, right and bottom empty.
            searchDate.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.yj_cloud_time_selected), null, null, null);
            Log.d("==========", "timeFocuschange " + hasFocus + "  " + searchDate.getTextSize());
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(0);
            }
            searchDate.setText("");
            searchDate.setBackgroundResource(R.color.yj_white_transparent);
            searchDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.yj_cloud_video_button_textsize_unselected));
            searchDate.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.yj_cloud_time_unselected), null, null, null);
            Log.d("==========", "timeFocuschange " + hasFocus + "  " + searchDate.getTextSize());

        }
    }
}
