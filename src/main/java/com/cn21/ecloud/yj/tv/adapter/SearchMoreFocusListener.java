/*
 * Switches a search-more tile between its focused and unfocused look, picking the direction from
 * an Integer tag stored under yj_cloud_search_type. On focus the tile is raised, the date label
 * and the active arrow for its direction appear, and the matching selected background is set. On
 * blur the date label is hidden, the active arrows disappear, the background turns transparent and
 * an inactive arrow is shown instead.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;

class SearchMoreFocusListener implements View.OnFocusChangeListener {
    final CloudVideoAdapter host;

    SearchMoreFocusListener(CloudVideoAdapter host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The unboxing cast needs the tile to carry an Integer under this tag before any focus
        // change.
        int searchType = (int) v.getTag(R.id.yj_cloud_search_type);
        TextView showCloudDateView = (TextView) v.findViewById(R.id.show_cloud_date);
        ImageView cloudUp = (ImageView) v.findViewById(R.id.cloud_up);
        ImageView cloudDown = (ImageView) v.findViewById(R.id.cloud_down);
        ImageView cloudUpInactive = (ImageView) v.findViewById(R.id.cloud_up_unselected);
        ImageView cloudDownInactive = (ImageView) v.findViewById(R.id.cloud_down_unselected);
        RelativeLayout moreCloudLayout = (RelativeLayout) v.findViewById(R.id.search_more_cloud);
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= 21) {
                v.setElevation(1);
            } else {
                v.bringToFront();
            }
            showCloudDateView.setVisibility(View.VISIBLE);
            cloudUpInactive.setVisibility(View.GONE);
            cloudDownInactive.setVisibility(View.GONE);
            // Value 1 picks the up style; any other value, such as 0, falls to the down style.
            if (searchType == 1) {
                moreCloudLayout.setBackgroundResource(R.drawable.more_cloud_up_selected);
                cloudUp.setVisibility(View.VISIBLE);
                cloudDown.setVisibility(View.GONE);
            } else {
                moreCloudLayout.setBackgroundResource(R.drawable.more_cloud_down_selected);
                cloudDown.setVisibility(View.VISIBLE);
                cloudUp.setVisibility(View.GONE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                v.setElevation(0);
            }
            showCloudDateView.setVisibility(View.INVISIBLE);
            cloudUp.setVisibility(View.GONE);
            cloudDown.setVisibility(View.GONE);
            moreCloudLayout.setBackgroundResource(R.color.yj_white_transparent);
            // This branch tests 0 rather than 1: 0 shows the inactive down arrow, and every other
            // value, including 1, shows the inactive up arrow.
            if (searchType == 0) {
                cloudUpInactive.setVisibility(View.GONE);
                cloudDownInactive.setVisibility(View.VISIBLE);
            } else {
                cloudDownInactive.setVisibility(View.GONE);
                cloudUpInactive.setVisibility(View.VISIBLE);
            }
        }
    }
}
