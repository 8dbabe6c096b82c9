/*
 * Switches the hour picker on the more-video screen between its focused and unfocused look. Both
 * arrow icons and the hour text background change together.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.android.smart.tv.yj.R;

class MoreVideoTimeFocusListener implements View.OnFocusChangeListener {

    final MoreVideoActivity activity;

    MoreVideoTimeFocusListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d("jdoe", "hahahaah " + hasFocus + " !!" + v);
        //有焦点
        if (hasFocus) {
            //提前
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later, the focused view is raised with elevation. Older versions
                // call bringToFront, which reorders the view within its parent.
                v.setElevation(1.0f);
            } else {
                v.bringToFront();
            }
            activity.hourUpView.setImageResource(R.drawable.timeup_selected);
            activity.hourDownView.setImageResource(R.drawable.timedown_selected);
            activity.hourText.setBackgroundResource(R.drawable.more_cloud_search_hour_selected);
            return;
        }
        //回退
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On focus loss only the elevation is reset; below Lollipop the earlier bringToFront
            // is left as it is.
            v.setElevation(0.0f);
        }
        activity.hourUpView.setImageResource(R.drawable.timeup_unselected);
        activity.hourDownView.setImageResource(R.drawable.timedown_unselected);
        activity.hourText.setBackgroundResource(R.drawable.more_cloud_search_hour_unselected);
    }
}
