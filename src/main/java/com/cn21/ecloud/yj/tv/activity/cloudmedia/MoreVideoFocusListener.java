/*
 * Focus effect for the hour picker on MoreVideoActivity1. On focus it raises the view and swaps
 * the up and down arrows and the hour text background to their selected images. On blur it puts
 * back the unselected images and, on Lollipop and later, sets elevation back to 0.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.android.smart.tv.yj.R;

class MoreVideoFocusListener implements View.OnFocusChangeListener{

    final MoreVideoActivity1 activity;

    MoreVideoFocusListener(MoreVideoActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        Log.d("devuser", "hahahaah " + hasFocus + " !!" + v);
        if (hasFocus) {
            // Elevation exists only from Lollipop on. Older systems instead move the view to the
            // end of its parent's drawing order, and blur does not undo that move.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                v.setElevation(1);
            }else {
                v.bringToFront();
            }
            activity.hourUpImage.setImageResource(R.drawable.timeup_selected);
            activity.hourDownImage.setImageResource(R.drawable.timedown_selected);
            activity.showHourText.setBackgroundResource(R.drawable.more_cloud_search_hour_selected);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                v.setElevation(0);
            }
            activity.hourUpImage.setImageResource(R.drawable.timeup_unselected);
            activity.hourDownImage.setImageResource(R.drawable.timedown_unselected);
            activity.showHourText.setBackgroundResource(R.drawable.more_cloud_search_hour_unselected);
        }
    }
}
