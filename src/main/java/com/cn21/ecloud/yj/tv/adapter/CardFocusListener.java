/*
 * Lifts and scales a card when it gains focus and undoes both when it loses focus: lifted by
 * elevation on API 21 and up, otherwise brought to front, and scaled to 1.15 over 150 ms. On focus
 * gain it also reads the row from the view's position tag, scrolls the adapter's mListView and
 * stores the row in the adapter's focusedPosition.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.os.Build;
import android.view.View;

import com.android.smart.tv.yj.R;

class CardFocusListener implements View.OnFocusChangeListener {

    final VideoListAdapter holder;

    CardFocusListener(VideoListAdapter adapter) {
        this.holder = adapter;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(1);
            } else {
                v.bringToFront();
            }
            v.animate()
                    .scaleX(1.15f)
                    .scaleY(1.15f)
                    .setDuration(150)
                    .start();

            if (null != holder.mListView) {
                final int lp = (Integer) v.getTag(R.id.yj_cloud_video_row_position);

                if (holder.focusedPosition != lp) {
                    // Moving down to row 3 or beyond scrolls one step, moving from row 1 to row 0
                    // scrolls back to the top, and any other move only records the row.
                    if (holder.focusedPosition < lp && lp >= 3) {
                        holder.mListView.smoothScrollByOffset(1);
                    } else if (holder.focusedPosition == 1 && lp == 0) {
                        holder.mListView.smoothScrollToPosition(lp);
                    }
                    holder.focusedPosition = lp;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                v.setElevation(0);
            }
            v.clearAnimation();
            v.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }

    }
}
